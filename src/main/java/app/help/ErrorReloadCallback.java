package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats registerUser with the listener's stored first and second values.
 */
public class ErrorReloadCallback implements ActionCallback {
        public final LoginFragment.RegisterListener host;
        public ErrorReloadCallback(LoginFragment.RegisterListener host) {
            this.host = host;
        }
        @Override
        public void execute() {
            LoginFragment.RegisterListener ctx = this.host;
            ctx.owner.registerUser(ctx.first, ctx.second);
        }
    }
