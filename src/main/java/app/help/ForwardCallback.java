/*
 * Dialog action that keeps a LoginFragment; executing it calls startGoogleSignIn on that same
 * fragment instance.
 */
package app.help;

import app.ui.ActionCallback;

public class ForwardCallback implements ActionCallback {
        public final LoginFragment fragment;
        public ForwardCallback(LoginFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            this.fragment.startGoogleSignIn();
        }
    }
