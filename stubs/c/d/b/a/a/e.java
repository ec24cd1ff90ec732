// Stand-in for the ad SDK's banner view (AdView). A load completes at once and reports d() (loaded)
// to the listener, or to the listener set later when none is set yet.
package c.d.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private d adSize;
    private String adUnitId;
    private a_2 listener;
    private boolean loadReportPending;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        loadReportPending = true;
        reportLoad();
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
        reportLoad();
    }

    private void reportLoad() {
        if (loadReportPending && listener != null) {
            loadReportPending = false;
            listener.d();
        }
    }
}
