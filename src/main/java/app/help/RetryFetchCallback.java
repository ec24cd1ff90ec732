package app.help;

import app.ui.ActionCallback;

/**
 * Repeats fetchUserData on the fragment held by the given handler.
 */
public class RetryFetchCallback implements ActionCallback {
    public final FetchHandler handler;

    public RetryFetchCallback(FetchHandler fetchHandler) {
        this.handler = fetchHandler;
    }

    @Override
    public void execute() {
        this.handler.fragment.fetchUserData();
    }
}
