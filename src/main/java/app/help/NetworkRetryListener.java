package app.help;

import app.ui.ActionCallback;

public class NetworkRetryListener implements ActionCallback
{
    public final RewardGameFragment retryRewardCallback;
    public NetworkRetryListener(RewardGameFragment callback)
    {
        this.retryRewardCallback = callback;
    }
    @Override
    public void execute()
    {
        retryRewardCallback.submitReward();
    }
}
