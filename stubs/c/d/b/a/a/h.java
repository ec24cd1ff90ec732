// Stand-in for the ad SDK's interstitial ad (InterstitialAd). A load completes at once and reports
// d() (loaded) to the listener, or to the listener set later when none is set yet; a_5.b() shows a
// loaded ad once and reports e() (opened). The user's leaving the app from the shown ad and closing
// it are played by whoever calls userLeftApp() and userClosed().
package c.d.b.a.a;

import android.content.Context;

public class h {
    public final Inner a_5 = new Inner();

    private final Context context;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;
    private boolean showing;
    private boolean loadReportPending;

    public h(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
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

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
        reportLoad();
    }

    public boolean isShowing() {
        return showing;
    }

    /** The user clicks the shown ad and leaves the app: i() clicked, then c() left the app. */
    public void userLeftApp() {
        if (!showing) {
            throw new IllegalStateException("no interstitial ad is showing");
        }
        if (listener != null) {
            listener.i();
            listener.c();
        }
    }

    /** The user closes the shown ad: a() closed. */
    public void userClosed() {
        if (!showing) {
            throw new IllegalStateException("no interstitial ad is showing");
        }
        showing = false;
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

    public final class Inner {
        /** Whether an ad is loaded and not yet shown. */
        public boolean a() {
            return loaded;
        }

        /** Shows the loaded ad; does nothing when none is loaded. */
        public void b() {
            if (!loaded) {
                return;
            }
            loaded = false;
            showing = true;
            if (listener != null) {
                listener.e();
            }
        }
    }
}
