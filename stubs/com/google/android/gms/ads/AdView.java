// Stand-in for the ad SDK's banner view (AdView). A load completes at once and reports onAdLoaded()
// to the listener, or to the listener set later when none is set yet.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean loadReportPending;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        // Size and ad unit id are never checked; the SDK throws IllegalStateException when either
        // is unset at loadAd.
        loadReportPending = true;
        reportLoad();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        reportLoad();
    }

    private void reportLoad() {
        if (loadReportPending && listener != null) {
            loadReportPending = false;
            listener.onAdLoaded();
        }
    }
}
