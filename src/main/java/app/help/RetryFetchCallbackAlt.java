/*
 * When executed, calls fetchUserData again on the fragment held by the given FetchHandler.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryFetchCallbackAlt implements ActionCallback {
    public final FetchHandler listener;

    public RetryFetchCallbackAlt(FetchHandler listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.listener.fragment.fetchUserData();
    }
}
