package app.help;

import app.ui.ActionCallback;

/**
 * Ok calls requestSpin on the host's owner.
 */
public class FetchHistoryListener implements ActionCallback {

    public final SpinTarget host;

    public FetchHistoryListener(SpinTarget target) {
        host = target;
    }

    @Override
    public void execute() {
        host.owner.requestSpin();
    }
}
