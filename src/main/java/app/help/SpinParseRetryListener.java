/*
 * Holds the SpinListener rather than the fragment. At each execute it reads listener.owner and
 * calls requestSpin, so a new spin request is sent.
 */
package app.help;

import app.ui.ActionCallback;

/**
 * Same action as SpinRetryListener: Ok calls requestSpin on the listener's owner.
 */
public class SpinParseRetryListener implements ActionCallback {

    public final SpinListener listener;

    public SpinParseRetryListener(SpinListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.requestSpin();
    }
}
