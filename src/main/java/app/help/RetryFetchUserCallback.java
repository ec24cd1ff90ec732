/*
 * Retry action used when the user-data reply has a non-zero error code; executing it reruns
 * fetchUserData.
 */
package app.help;

import app.ui.ActionCallback;

public class RetryFetchUserCallback implements ActionCallback {
    public final SplashFragment fragment;

    public RetryFetchUserCallback(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void execute() {
        this.fragment.fetchUserData();
    }
}
