package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the listener's stored mobile number and referral code.
 */
public class ErrorReloadCallback implements ActionCallback {
        public final LoginFragment.RegisterListener listener;
        public ErrorReloadCallback(LoginFragment.RegisterListener listener) {
            this.listener = listener;
        }
        @Override
        public void execute() {
            this.listener.owner.registerUser(this.listener.mobile, this.listener.referralCode);
        }
    }
