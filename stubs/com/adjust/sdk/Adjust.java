// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (ad attribution and revenue): each event and
// ad revenue is logged with its parameters to logcat.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    /**
     * Nothing is started or sent, unlike the Adjust SDK, which reports to Adjust's servers.
     */
    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "start appToken=" + config.appToken + " environment=" + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "event " + event.eventToken + " " + event.callbackParameters);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "ad revenue source=" + adRevenue.source + " revenue=" + adRevenue.revenue + " "
                + adRevenue.currency + " network=" + adRevenue.adRevenueNetwork + " placement="
                + adRevenue.adRevenuePlacement + " unit=" + adRevenue.adRevenueUnit + " "
                + adRevenue.callbackParameters);
    }
}
