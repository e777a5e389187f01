/*
 * Loads an AdMob native ad into a TemplateView and keeps the latest loaded ad in a static field so
 * releaseAdmobNativeAd can destroy it later. showAdmobNativeAds initializes the Mobile Ads SDK,
 * builds a loader for the native ad unit id read from resources, and starts an asynchronous
 * request. The loaded ad reaches the template in the success callback. MainActivity calls the
 * release method from onDestroy.
 */
package net.prirarel.mediaplayer.ads;

import android.app.Activity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import net.prirarel.mediaplayer.R;

public class NativeAds {

    private static final String TAG = "NativeAds";
    /**
     * Static, so every call shares it and it lives as long as the process, not as long as any
     * activity or view.
     */
    private static NativeAd ad;

    public static void showAdmobNativeAds(Activity activity, final TemplateView templateView) {

        // Runs on every call, and the load below starts without waiting for initialization to
        // finish.
        MobileAds.initialize(activity);

        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_nativo_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad held before is destroyed; only the most recent ad is held, and
                        // that is the one releaseAdmobNativeAd destroys.
                        releaseAdmobNativeAd();
                        ad = nativeAd;
                        templateView.setNativeAd(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // A failed load does nothing here, so the template keeps whatever it showed
                    // before.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                })
                .build();
        // Returns at once; onNativeAdLoaded runs later, and only if the load succeeds.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void releaseAdmobNativeAd() {
        // Does nothing when no ad has loaded yet.
        if (ad != null) {
            ad.destroy();
        }
    }
}
