/*
 * Retry action for the spin dialogs. It keeps the SpinListener it was built with and reaches the
 * fragment through that listener's owner field.
 */
package app.help;

import app.ui.ActionCallback;

/**
 * Ok calls requestSpin on the listener's owner.
 */
public class SpinRetryListener implements ActionCallback {

    public final SpinListener listener;

    public SpinRetryListener(SpinListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.requestSpin();
    }
}
