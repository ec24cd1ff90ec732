package app.help;

import app.ui.ActionCallback;

public class RetryLoadCallback implements ActionCallback {
    public final RetryRequest listener;
    public RetryLoadCallback(RetryRequest listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.requestDownload(listener.packageName, listener.appName, listener.url);
    }
}
