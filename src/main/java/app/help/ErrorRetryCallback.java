package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the same mobile number and referral code the listener held.
 */
public class ErrorRetryCallback implements ActionCallback {
        public final LoginFragment.RegisterListener host;
        public ErrorRetryCallback(LoginFragment.RegisterListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            this.host.owner.registerUser(this.host.mobile, this.host.referralCode);
        }
    }
