package app.help;

import app.ui.ActionCallback;

/**
 * Same action as FetchHistoryListener: Ok calls requestSpin on the host's owner.
 */
public class RefreshHistoryListener implements ActionCallback {

    public final SpinTarget host;

    public RefreshHistoryListener(SpinTarget target) {
        host = target;
    }

    @Override
    public void execute() {
        host.owner.requestSpin();
    }
}
