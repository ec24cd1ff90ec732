package app.help;

/**
 * Dialog action that reloads the networks through the owner's fragment.
 */
public class NetworkRetryCallback implements app.ui.ActionCallback {

    public final   NetworkFragment.RetryAction owner;

    public NetworkRetryCallback(NetworkFragment.RetryAction owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {

        this.owner.fragment.loadNetworks();
    }
}
