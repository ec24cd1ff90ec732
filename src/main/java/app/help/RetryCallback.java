package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that runs checkRegisteredUser again on the listener's owner.
 */
public class RetryCallback implements ActionCallback {
        public final LoginFragment.CheckUserListener host;
        public RetryCallback(LoginFragment.CheckUserListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            this.host.owner.checkRegisteredUser();
        }
    }
