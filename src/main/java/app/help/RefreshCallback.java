/*
 * Dialog action that keeps a LoginFragment.StatusListener and, when executed, calls loadUserStatus
 * on that listener's owner fragment.
 */
package app.help;

import app.ui.ActionCallback;

public class RefreshCallback implements ActionCallback {
        public final LoginFragment.StatusListener listener;
        public RefreshCallback(LoginFragment.StatusListener listener) {
            this.listener = listener;
        }
        @Override
        public void execute() {
            this.listener.owner.loadUserStatus();
        }
    }
