package app.help;

import app.ui.ActionCallback;

public class SpinRetryListener implements ActionCallback
{
    public final RewardGameFragment retryRewardCallback;
    public SpinRetryListener(RewardGameFragment callback)
    {
        this.retryRewardCallback = callback;
    }
    @Override
    public void execute()
    {
        retryRewardCallback.submitReward();
    }
}
