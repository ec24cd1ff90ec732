package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the same mobile number and referral code the listener held.
 */
public class ErrorRetryCallback implements ActionCallback {
        public final LoginFragment.RegisterListener listener;
        public ErrorRetryCallback(LoginFragment.RegisterListener listener) {
            this.listener = listener;
        }
        @Override
        public void execute() {
            this.listener.owner.registerUser(this.listener.mobile, this.listener.referralCode);
        }
    }
