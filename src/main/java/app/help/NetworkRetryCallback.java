/*
 * ActionCallback whose execute reaches the fragment through NetworksListener.fragment and calls
 * loadNetworks, so each button tap repeats the network load once.
 */
package app.help;

/**
 * Dialog action that reloads the networks through the listener's fragment.
 */
public class NetworkRetryCallback implements app.ui.ActionCallback {

    public final   NetworkFragment.NetworksListener listener;

    public NetworkRetryCallback(NetworkFragment.NetworksListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {

        this.listener.fragment.loadNetworks();
    }
}
