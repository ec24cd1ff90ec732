/*
 * Retry action for a failed update parse or a failed save; executing it reruns checkForUpdate from
 * the start.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryUpdateCallbackAlt implements ActionCallback {
    public final SplashFragment fragment;

    public RetryUpdateCallbackAlt(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void execute() {
        this.fragment.checkForUpdate();
    }
}
