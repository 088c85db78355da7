// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnPaidEventListener: told of each
// impression's paid event (the stand-in ads report value 0).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
