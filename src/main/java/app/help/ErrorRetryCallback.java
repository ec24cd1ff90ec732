package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the same first and second values the listener held.
 */
public class ErrorRetryCallback implements ActionCallback {
        public final LoginFragment.RegisterListener host;
        public ErrorRetryCallback(LoginFragment.RegisterListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            LoginFragment.RegisterListener ctx = this.host;
            ctx.owner.registerUser(ctx.first, ctx.second);
        }
    }
