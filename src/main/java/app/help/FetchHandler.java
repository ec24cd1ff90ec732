/*
 * Abstract base whose subclasses supply onResponse. The constructor only stores the splash
 * fragment, which the retry callbacks read.
 */
package app.help;

import com.android.volley.Response;

/**
 * Response listener of SplashFragment.fetchUserData, holding the fragment for RetryFetchCallback
 * and RetryFetchCallbackAlt.
 */
public abstract class FetchHandler implements Response.Listener {
    public final SplashFragment fragment;

    public FetchHandler(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }
}
