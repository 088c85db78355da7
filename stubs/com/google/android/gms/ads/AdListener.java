// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the banner and native
// loader events that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
