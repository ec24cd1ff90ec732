/*
 * ActionCallback for a dialog button. Its execute reads listener.activity when pressed and calls
 * collectDailyCoins on that MainActivity, repeating the daily collection once per tap.
 */
package app.listener;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that collects the daily coins through the activity held by the check-in listener.
 */
public class CollectCoinsRetryCallback implements ActionCallback {
    public final MainActivity.CollectCoinsListener listener;

    public CollectCoinsRetryCallback(MainActivity.CollectCoinsListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.activity.collectDailyCoins();
    }
}
