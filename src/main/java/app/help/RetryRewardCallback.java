package app.help;

/**
 * Dialog action that reloads the networks through the owner's fragment.
 */
public class RetryRewardCallback implements app.ui.ActionCallback {

    public final   NetworkFragment.RetryAction owner;

    public RetryRewardCallback(NetworkFragment.RetryAction owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {

        this.owner.fragment.loadNetworks();
    }
}
