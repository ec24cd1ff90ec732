/*
 * Shows a banner ad and an interstitial ad from three static objects that callers must assign
 * before either method runs, since neither method checks them for null. Both methods first read
 * Constant.canClick: when it is false the banner is detached and hidden, and the interstitial is
 * left alone. When the user leaves the app from either ad, Constant.requestCheckIn gets the
 * context passed in.
 */
package app.data;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilerel.spintodailyearn.other.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * One shared view; showBanner moves it between layouts rather than creating a new one.
     */
    public static AdView bannerAd;
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;


    public static void showBanner(LinearLayout bannerLayout, final Context context) {
        if (Constant.canClick) {
            //BANNER ADS
            if (bannerAd.getParent() != null)
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);

            bannerLayout.addView(bannerAd);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addTestDevice("21429D8C69A3D7B00554F066F7FEB087");
            bannerAd.loadAd(requestBuilder.build());
            // Each call replaces the listener set by any earlier call on the same view.
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLeftApplication() {
                    Constant.requestCheckIn(context);
                }

                // Each failure starts another load attempt.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The retry request is built without the test device added above.
                    bannerAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else {
            if (bannerAd.getParent() != null)
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);

            // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
            bannerAd.setVisibility(View.GONE);
        }
    }

    public static void showInterstitial(final Context context){
        if (Constant.canClick) {
            // When no ad is ready this call only requests one, and nothing shows until a later
            // call finds it loaded.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                Log.w("AdsLog", "Ads Is Show................ :) ");
            } else {
                interstitialAd.loadAd(adRequest);
            }
            // A new listener replaces the earlier one on every call.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    Log.d("AdsLog", "onAdClosed");
                    // Loading the next ad on close lets a later showInterstitial call show it at
                    // once.
                    interstitialAd.loadAd(adRequest);
                    Log.w("AdsLog", "Send New Ads Request................ :) ");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("AdsLog", "onAdFailedToLoad...." + errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d("AdsLog", "onAdLeftApplication....");
                    Constant.requestCheckIn(context);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                    Log.e("AdsLog", "onAdOpened....---------------------------------------- :) ");
                }

                @Override
                public void onAdClicked() {
                }

            });
        }
    }
}
