// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError: a load failure's code.
// The stand-in ads never fail, so nothing creates one.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
