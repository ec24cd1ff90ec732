package app.listener;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Same effect as MainDismissCallback: runs collectDailyCoins on the activity behind the callback.
 */
public class MainReloadCallback implements ActionCallback {
    public final MainActivity.MainActivityCallback mainActivity;

    public MainReloadCallback(MainActivity.MainActivityCallback mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void execute() {
        this.mainActivity.activity.collectDailyCoins();
    }
}
