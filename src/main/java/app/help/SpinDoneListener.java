package app.help;

import app.data.AdManager;
import app.ui.ActionCallback;

/**
 * Clears the owner's spinning flag first, then requests an interstitial with the owner's context.
 */
public class SpinDoneListener implements ActionCallback {

    public final SpinTarget host;

    public SpinDoneListener(SpinTarget target) {
        host = target;
    }

    @Override
    public void execute() {
        host.owner.spinning = false;
        AdManager.showInterstitial(host.owner.context);
    }
}
