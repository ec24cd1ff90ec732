/*
 * This base does not implement onResponse; subclasses supply it. It only carries the fragment and
 * the three request arguments, which DownloadRetryCallback and DownloadParseRetryCallback pass
 * back unchanged to requestDownload.
 */
package app.help;

import com.android.volley.Response;

/**
 * Response listener of AppDownloadFragment.requestDownload, holding the fragment and the request's
 * package, app name and url so that its Retry actions can post the same request again.
 */
public abstract class DownloadListener implements Response.Listener {

    public final AppDownloadFragment owner;
    public final String packageName, appName, url;

    public DownloadListener(AppDownloadFragment owner, String packageName, String appName, String url) {
        this.owner = owner;
        this.packageName = packageName;
        this.appName = appName;
        this.url = url;
    }
}
