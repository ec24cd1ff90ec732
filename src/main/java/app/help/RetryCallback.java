/*
 * Dialog action that keeps a LoginFragment.CheckUserListener and, when executed, reruns
 * checkRegisteredUser on that listener's owner fragment.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryCallback implements ActionCallback {
        public final LoginFragment.CheckUserListener listener;
        public RetryCallback(LoginFragment.CheckUserListener listener) {
            this.listener = listener;
        }
        @Override
        public void execute() {
            this.listener.owner.checkRegisteredUser();
        }
    }
