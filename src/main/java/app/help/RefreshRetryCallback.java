/*
 * Dialog action that keeps a StatusListener; executing it reruns loadUserStatus on the listener's
 * owner, the same call RefreshCallback makes.
 */
package app.help;

import app.ui.ActionCallback;

public class RefreshRetryCallback implements ActionCallback {
        public final LoginFragment.StatusListener listener;
        public RefreshRetryCallback(LoginFragment.StatusListener listener) {
            this.listener = listener;
        }
        @Override
        public void execute() {
            this.listener.owner.loadUserStatus();
        }
    }
