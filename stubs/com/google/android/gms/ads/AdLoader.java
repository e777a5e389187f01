package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for the Mobile Ads SDK's loader: with no ad server, it hands over a placeholder ad. */
public class AdLoader {

    private String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;

    public void loadAd(AdRequest request) {
        // Hands over the placeholder at once with no network request, unlike the SDK, which loads
        // asynchronously.
        nativeAdListener.onNativeAdLoaded(new NativeAd("Test ad: " + adUnitId));
        adListener.onAdLoaded();
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
