/*
 * Stores the splash fragment so that execute can read fragment.context at tap time and hand it to
 * Constant.openPlayStore. It calls no SplashFragment method.
 */
package app.help;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.other.Constant;

/**
 * "Update" action of the update prompt. It calls Constant.openPlayStore, and the splash does not
 * continue.
 */
public class OpenStoreCallback implements ActionCallback {
    public final SplashFragment fragment;

    public OpenStoreCallback(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override
    public void execute() {
        Constant.openPlayStore(this.fragment.context);
    }
}
