package app.help;

import app.ui.ActionCallback;

public class NetworkRetryListener implements ActionCallback
{
    public final RetryRewardCallback retryRewardCallback;
    public NetworkRetryListener(RetryRewardCallback callback)
    {
        this.retryRewardCallback = callback;
    }
    @Override
    public void execute()
    {
        retryRewardCallback.fragment.loadNetworks();
    }
}
