/*
 * Retry action that calls registerUser again with the arguments stored in its RetryErrorListener.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryLoginAction implements ActionCallback {

    public final RetryErrorListener listener;

    @Override
    public void execute() {
        listener.owner.registerUser(listener.mobile, listener.referralCode);

    }

    public RetryLoginAction(RetryErrorListener listener) {
        this.listener = listener;

    }
}
