package com.google.android.gms.ads.nativead;

/** Stand-in for the Mobile Ads SDK's native ad: a placeholder that has only a headline. */
public class NativeAd {

    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Empty here; the SDK's destroy releases the ad.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
