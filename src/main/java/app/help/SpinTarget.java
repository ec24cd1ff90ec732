package app.help;

import com.android.volley.Response;

/**
 * Response listener of SpinFragment.requestSpin; its dialog actions reach the fragment through owner.
 */
public abstract class SpinTarget implements Response.Listener<String> {

    public final SpinFragment owner;

    public SpinTarget(SpinFragment owner) {
        this.owner = owner;
    }
}
