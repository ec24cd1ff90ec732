package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the listener's stored mobile number and referral code.
 */
public class ErrorReloadCallback implements ActionCallback {
        public final LoginFragment.RegisterListener host;
        public ErrorReloadCallback(LoginFragment.RegisterListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            this.host.owner.registerUser(this.host.mobile, this.host.referralCode);
        }
    }
