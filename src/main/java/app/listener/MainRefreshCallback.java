package app.listener;

import app.data.AdManager;
import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that shows an interstitial ad, using the context reached through the main activity
 * callback.
 */
public class MainRefreshCallback implements ActionCallback {
    public final MainActivity.MainActivityCallback mainActivity;

    public MainRefreshCallback(MainActivity.MainActivityCallback mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void execute() {
        AdManager.showInterstitial(mainActivity.activity.context);
    }
}
