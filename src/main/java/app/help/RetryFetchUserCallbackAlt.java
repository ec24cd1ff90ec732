/*
 * Retry action used when the user-data reply cannot be parsed as JSON; executing it reruns
 * fetchUserData.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryFetchUserCallbackAlt implements ActionCallback {
    public final SplashFragment fragment;

    public RetryFetchUserCallbackAlt(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void execute() {
        this.fragment.fetchUserData();
    }
}
