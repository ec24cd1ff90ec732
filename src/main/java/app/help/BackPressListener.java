package app.help;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Ok triggers a back press. listener.owner.context must be a MainActivity, or the cast throws.
 */
public class BackPressListener implements ActionCallback {

    public final SpinListener listener;

    public BackPressListener(SpinListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        ((MainActivity) listener.owner.context).onBackPressed();
    }
}
