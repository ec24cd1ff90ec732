/*
 * Retry button action. execute sends the listener's package, app name and url back to
 * owner.requestDownload, so each tap issues one request.
 */
package app.help;

import app.ui.ActionCallback;

public class DownloadRetryCallback implements ActionCallback {
    public final DownloadListener listener;
    public DownloadRetryCallback(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.requestDownload(listener.packageName, listener.appName, listener.url);
    }
}
