/*
 * Holds the MainActivity.CollectCoinsListener rather than the activity itself. At execute it
 * follows listener.activity and calls collectDailyCoins, so one tap makes one new
 * collectDailyCoins call.
 */
package app.listener;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Same effect as CollectCoinsRetryCallback: runs collectDailyCoins on the activity behind the listener.
 */
public class CollectCoinsParseRetryCallback implements ActionCallback {
    public final MainActivity.CollectCoinsListener listener;

    public CollectCoinsParseRetryCallback(MainActivity.CollectCoinsListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        this.listener.activity.collectDailyCoins();
    }
}
