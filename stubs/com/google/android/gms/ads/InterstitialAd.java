// Stand-in for the ad SDK's interstitial ad (InterstitialAd). A load completes at once and reports
// onAdLoaded() to the listener, or to the listener set later when none is set yet; show() shows a
// loaded ad once and reports onAdOpened(). The user's leaving the app from the shown ad and closing
// it are played by whoever calls userLeftApp() and userClosed().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean loadReportPending;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Needs no ad unit id, and the request is ignored; the SDK's InterstitialAd throws
     * IllegalStateException when loadAd runs before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        loadReportPending = true;
        reportLoad();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
        reportLoad();
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Nothing is displayed; only the flags change and onAdOpened() is reported.
        showing = true;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The user clicks the shown ad and leaves the app: onAdClicked(), then onAdLeftApplication(). */
    public void userLeftApp() {
        if (!showing) {
            throw new IllegalStateException("no interstitial ad is showing");
        }
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    /** The user closes the shown ad: onAdClosed(). */
    public void userClosed() {
        if (!showing) {
            throw new IllegalStateException("no interstitial ad is showing");
        }
        showing = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    private void reportLoad() {
        if (loadReportPending && listener != null) {
            loadReportPending = false;
            listener.onAdLoaded();
        }
    }
}
