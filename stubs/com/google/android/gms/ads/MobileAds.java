// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK cannot be had):
// only the initialize call the app makes; there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
