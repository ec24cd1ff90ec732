package app.help;

import app.ui.ActionCallback;

public class RetryLoadCallback implements ActionCallback {
    public final RetryRequest parent;
    public RetryLoadCallback(RetryRequest parent) {
        this.parent = parent;
    }

    @Override
    public void execute() {
        parent.owner.requestDownload(parent.packageName, parent.appName, parent.url);
    }
}
