package app.help;

import app.ui.ActionCallback;

/**
 * Same as RetryFetchCallback; used by the alternate dialog.
 */
public class RetryFetchCallbackAlt implements ActionCallback {
    public final FetchHandler handler;

    public RetryFetchCallbackAlt(FetchHandler fetchHandler) {
        this.handler = fetchHandler;
    }

    @Override
    public void execute() {
        this.handler.fragment.fetchUserData();
    }
}
