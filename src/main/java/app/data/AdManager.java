package app.data;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilerel.spintodailyearn.other.Constant;

public class AdManager {
    /**
     * These statics are read without null checks and must be assigned before either show method is
     * called.
     */
    public static c.d.b.a.a.e bannerAd;
    public static c.d.b.a.a.h interstitialAd;
    public static c.d.b.a.a.c_2 adRequest;


    public static void showBanner(LinearLayout bannerLayout, final Context context) {
        // When canClick is false the banner is detached from its parent and hidden.
        if (Constant.canClick) {
            //BANNER ADS
            if (bannerAd.getParent() != null)
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);

            // The detach above is needed because addView throws IllegalStateException if the view
            // already has a parent.
            bannerLayout.addView(bannerAd);

            c.d.b.a.a.c_2.a_2 requestBuilder = new c.d.b.a.a.c_2.a_2();
            requestBuilder.a.a("21306AEB2FB72C1F753DE5CF2D3095C7");
            // This local shadows the static adRequest, which is still what showInterstitial uses.
            c.d.b.a.a.c_2 adRequest = requestBuilder.a();
            bannerAd.a(adRequest);
            bannerAd.setAdListener(new c.d.b.a.a.a_2() {
                @Override
                public void d() {
                    bannerAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void c() {
                    Constant.requestCheckIn(context);
                }

                @Override
                public void a(int i) {
                    // The retry request is built without the string added at 610.
                    c.d.b.a.a.c_2 adRequest = new c.d.b.a.a.c_2.a_2().a();
                    bannerAd.a(adRequest);
                }
            });
        } else {
            if (bannerAd.getParent() != null)
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);

            bannerAd.setVisibility(View.GONE);
        }
    }

    public static void showInterstitial(final Context context){
        if (Constant.canClick) {
            if (interstitialAd.a_5.a()) {
                interstitialAd.a_5.b();
                Log.w("AdsLog", "Ads Is Show................ :) ");
            } else {
                // When not ready, this call only starts a load with the static request, and
                // nothing is shown on this call.
                interstitialAd.a(adRequest);
            }
            // The listener is replaced on every call, so only the most recent context receives
            // check-ins.
            interstitialAd.a(new c.d.b.a.a.a_2() {

                @Override
                public void a() {
                    Log.d("AdsLog", "onAdClosed");
                    interstitialAd.a(adRequest);
                    Log.w("AdsLog", "Send New Ads Request................ :) ");
                }

                @Override
                public void a(int i) {
                    Log.e("AdsLog", "onAdFailedToLoad...." + i);
                }

                @Override
                public void c() {
                    Log.d("AdsLog", "onAdLeftApplication....");
                    Constant.requestCheckIn(context);
                }

                @Override
                public void d() {
                }

                @Override
                public void e() {
                    Log.e("AdsLog", "onAdOpened....---------------------------------------- :) ");
                }

                @Override
                public void i() {
                }

            });
        }
    }
}
