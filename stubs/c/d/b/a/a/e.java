// Stand-in for the ad SDK's banner view (AdView). A load completes at once and reports d() (loaded)
// to the listener, or to the listener set later when none is set yet. The user's clicking out of
// the banner and coming back are played by whoever calls userLeftApp() and userClosed().
package c.d.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private d adSize;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;
    private boolean loadReportPending;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d adSize) {
        this.adSize = adSize;
    }

    public d getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        loaded = true;
        loadReportPending = true;
        reportLoad();
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
        reportLoad();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The user clicks the loaded banner and leaves the app: i() clicked, e() opened, c() left. */
    public void userLeftApp() {
        if (!loaded) {
            throw new IllegalStateException("no banner ad is loaded");
        }
        if (listener != null) {
            listener.i();
            listener.e();
            listener.c();
        }
    }

    /** The user comes back from the banner's ad: a() closed. */
    public void userClosed() {
        if (!loaded) {
            throw new IllegalStateException("no banner ad is loaded");
        }
        if (listener != null) {
            listener.a();
        }
    }

    private void reportLoad() {
        if (loadReportPending && listener != null) {
            loadReportPending = false;
            listener.d();
        }
    }
}
