package app.listener;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that collects the daily coins through the activity held by the main callback.
 */
public class MainDismissCallback implements ActionCallback {
    public final MainActivity.MainActivityCallback mainActivity;

    public MainDismissCallback(MainActivity.MainActivityCallback mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void execute() {
        mainActivity.activity.collectDailyCoins();
    }
}
