/*
 * Abstract base whose subclasses implement onResponse for String responses. The constructor stores
 * the SpinFragment that the retry and done actions reach.
 */
package app.help;

import com.android.volley.Response;

/**
 * Response listener of SpinFragment.requestSpin; its dialog actions reach the fragment through owner.
 */
public abstract class SpinListener implements Response.Listener<String> {

    public final SpinFragment owner;

    public SpinListener(SpinFragment owner) {
        this.owner = owner;
    }
}
