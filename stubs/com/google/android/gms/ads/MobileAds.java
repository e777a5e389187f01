package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google's Mobile Ads SDK, which isn't served here: there is no ad service to start. */
public class MobileAds {

    /**
     * Empty here; the real call initializes the SDK.
     */
    public static void initialize(Context context) {
    }
}
