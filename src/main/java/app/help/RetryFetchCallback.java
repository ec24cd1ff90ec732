package app.help;

import app.ui.ActionCallback;

/**
 * Repeats fetchUserData on the fragment held by the given listener.
 */
public class RetryFetchCallback implements ActionCallback {
    public final FetchHandler listener;

    public RetryFetchCallback(FetchHandler listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.listener.fragment.fetchUserData();
    }
}
