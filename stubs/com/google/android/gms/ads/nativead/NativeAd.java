// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: a stand-in native
// ad whose texts name its unit id; it has no icon. Its impression (when a NativeAdView shows it)
// reports a paid event of value 0.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private final String adUnitId;
    private OnPaidEventListener onPaidEventListener;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "headline " + adUnitId;
    }

    public String getBody() {
        return "body " + adUnitId;
    }

    public String getCallToAction() {
        return "call to action " + adUnitId;
    }

    public Image getIcon() {
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    void recordImpression() {
        if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0L));
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
