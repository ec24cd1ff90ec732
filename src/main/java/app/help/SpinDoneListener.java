/*
 * Reaches the SpinFragment through listener.owner and writes its public spinning field directly.
 * It then hands owner.context to AdManager.showInterstitial, and both steps run on every execute.
 */
package app.help;

import app.data.AdManager;
import app.ui.ActionCallback;

/**
 * Clears the owner's spinning flag first, then requests an interstitial with the owner's context.
 */
public class SpinDoneListener implements ActionCallback {

    public final SpinListener listener;

    public SpinDoneListener(SpinListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.spinning = false;
        AdManager.showInterstitial(listener.owner.context);
    }
}
