/*
 * Retry action used when the update reply has a non-zero error code; executing it reruns
 * checkForUpdate.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryUpdateCallback implements ActionCallback {
    public final SplashFragment fragment;

    public RetryUpdateCallback(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void execute() {
        this.fragment.checkForUpdate();
    }
}
