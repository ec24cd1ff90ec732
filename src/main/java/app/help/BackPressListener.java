package app.help;

import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Ok triggers a back press. host.owner.context must be a MainActivity, or the cast throws.
 */
public class BackPressListener implements ActionCallback {

    public final SpinTarget host;

    public BackPressListener(SpinTarget target) {
        host = target;
    }

    @Override
    public void execute() {
        ((MainActivity) host.owner.context).onBackPressed();
    }
}
