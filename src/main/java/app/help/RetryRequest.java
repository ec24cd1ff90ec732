package app.help;

import com.android.volley.Response;

/**
 * Response listener of AppDownloadFragment.requestDownload, holding the fragment and the request's
 * package, app name and url so that its Retry actions can post the same request again.
 */
public abstract class RetryRequest implements Response.Listener {

    public final AppDownloadFragment owner;
    public final String argA, argB, argC;

    public RetryRequest(AppDownloadFragment owner, String argA, String argB, String argC) {
        this.owner = owner;
        this.argA = argA;
        this.argB = argB;
        this.argC = argC;
    }
}
