package app.help;

/**
 * Response listener of SplashFragment.fetchUserData, holding the fragment for RetryFetchCallback
 * and RetryFetchCallbackAlt.
 */
public abstract class FetchHandler implements c.a.b.p.b_2 {
    public final SplashFragment fragment;

    public FetchHandler(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }
}
