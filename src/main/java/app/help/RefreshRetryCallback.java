package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that calls loadUserStatus again on the listener's owner.
 */
public class RefreshRetryCallback implements ActionCallback {
        public final LoginFragment.StatusListener host;
        public RefreshRetryCallback(LoginFragment.StatusListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            this.host.owner.loadUserStatus();
        }
    }
