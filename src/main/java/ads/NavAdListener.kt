/*
 * Listens to native ad events for one space and ad source, logging load failures and reporting
 * each click as an Adjust event.
 */
package ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.AdSource
import logging.Logger as AppLogger

class NavAdListener(val adSpace: AdSpace, val adSource: AdSource) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        AppLogger.log("loadNavAd failed --- space=$adSpace, id=${adSource.ad_id}, code=${error.code}")
    }

    override fun onAdClicked() {
        // The event carries a fixed admob value, the placement, the unit id and the configured
        // unit name as callback parameters.
        AdjustEvent(
            "q3b7h5"
        ).also {
            it.addCallbackParameter(
                "ad_m147_revenue",
                "admob"
            )
            it.addCallbackParameter("ad_m147_placement", adSpace.name)
            it.addCallbackParameter("ad_m147_unit", adSource.ad_id)
            // A missing space config yields an empty unit name.
            it.addCallbackParameter(
                "ad_m147_adidname",
                AdManager.configsBySpace[adSpace]?.unitname ?: ""
            )
        }.let {
            Adjust.trackEvent(it)
        }
    }
}
