/*
 * Handles an interstitial load for one space and ad source. A loaded ad is stored in
 * AdManager.loadedAds under its space, the connect space may also post an EventBus event, and a
 * placement event is tracked; failures are just logged.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.AdType
import com.fenravel.fast.manager.ad.ValueProvider
import com.fenravel.fast.net.AdSource
import org.greenrobot.eventbus.EventBus
import logging.Logger as AppLogger

class InterstitialListener(
    val adSpace: AdSpace,
    val adSource: AdSource
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.log("loadIntAd failed --- space=$adSpace, id=${adSource.ad_id}, code=${error.code}")
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Overwrites whatever ad was cached for this space, stamping it with the current time and
        // the ValueProvider.isAdAllowed result.
        AdManager.loadedAds[adSpace] = AdModel(
            adSpace,
            interstitialAd,
            AdType.interstitial,
            adSource.ad_id,
            adSource.weight,
            System.currentTimeMillis(), ValueProvider.isAdAllowed()
        )

        // Notify as soon as the connect-space ad is ready while the proxy is connected
        if (adSpace == AdSpace.connect) {
            if (ProxyManager.isConnected()) EventBus.getDefault().post(adSpace)
        }

        AppLogger.log("loadIntAd successful --- space=$adSpace, id=${adSource.ad_id}")
        // The unit name falls back to an empty string when no config exists for the space.
        ValueProvider.trackPlacementEvent(
            adSpace.name,
            adSource.ad_id,
            AdManager.configsBySpace[adSpace]?.unitname ?: ""
        )
    }
}
