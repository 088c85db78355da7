/*
 * Receives the result of an app-open ad load for one space and ad source. On success it stores the
 * ad in the shared AdManager.loadedAds map under that space and then records a placement event; on
 * failure it just logs the error code.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.AdType
import com.fenravel.fast.manager.ad.ValueProvider
import com.fenravel.fast.net.AdSource
import logging.Logger as AppLogger

class AppOpenLoadCallback(val adSpace: AdSpace, val adSource: AdSource) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.log(
            "loadOpenAd failed --- space=$adSpace, id=${adSource.ad_id}, code=${error.code}"
        )
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        AppLogger.log("loadOpenAd successful --- space=$adSpace, id=${adSource.ad_id}")
        // Replaces any earlier ad held for this space, and the priority is taken from the source
        // weight.
        AdManager.loadedAds[adSpace] = AdModel(
            adSpace,
            appOpenAd,
            AdType.open,
            adSource.ad_id,
            adSource.weight,
            System.currentTimeMillis(),
            ValueProvider.isAdAllowed()
        )

        ValueProvider.trackPlacementEvent(
            adSpace.name,
            adSource.ad_id,
            AdManager.configsBySpace[adSpace]?.unitname ?: ""
        )
    }
}
