/*
 * Holds the CollectCoinsListener and on execute passes listener.activity.context to
 * AdManager.showInterstitial. It changes no coin state, so the button only leads to the ad
 * request.
 */
package app.listener;

import app.data.AdManager;
import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that shows an interstitial ad, using the context reached through the check-in
 * listener.
 */
public class ShowInterstitialCallback implements ActionCallback {
    public final MainActivity.CollectCoinsListener listener;

    public ShowInterstitialCallback(MainActivity.CollectCoinsListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        AdManager.showInterstitial(listener.activity.context);
    }
}
