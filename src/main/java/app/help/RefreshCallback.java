package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that reloads user status through the listener's owner.
 */
public class RefreshCallback implements ActionCallback {
        public final LoginFragment.StatusListener host;
        public RefreshCallback(LoginFragment.StatusListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            this.host.owner.loadUserStatus();
        }
    }
