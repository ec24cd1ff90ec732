package app.help;

import app.ui.ActionCallback;

public class SpinRetryListener implements ActionCallback
{
    public final RetryRewardCallback retryRewardCallback;
    public SpinRetryListener(RetryRewardCallback callback)
    {
        this.retryRewardCallback = callback;
    }
    @Override
    public void execute()
    {
        retryRewardCallback.fragment.loadNetworks();
    }
}
