/*
 * Each paid event is uploaded twice: first as ad revenue with the requested space's name, the ad
 * id and the serving space's unit name, then as a value with a short format name and the ad id.
 */
package ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.ValueProvider
import com.fenravel.fast.net.AdSource

/**
 * Paid events of every ad kind. Adjust gets the requested space as placement but the unit name of
 * the space the ad was taken from; the backend gets the ad's format
 * (0 open, 1 banner, 2 interstitial, 4 native).
 */
class PaidEventListener(
    val adSpace: AdSpace,
    val adId: String,
    val targetSpace: AdSpace,
    val format: Int
) : OnPaidEventListener {

    constructor(adSpace: AdSpace, adState: AdModel, targetSpace: AdSpace, format: Int) :
        this(adSpace, adState.adId, targetSpace, format)

    constructor(adSpace: AdSpace, adSource: AdSource, targetSpace: AdSpace, format: Int) :
        this(adSpace, adSource.ad_id, targetSpace, format)

    override fun onPaidEvent(adValue: AdValue) {
        // When AdManager holds no config for targetSpace, an empty unit name is sent instead.
        ValueProvider.uploadAdRevenue(
            adValue,
            adSpace.name,
            adId,
            AdManager.configsBySpace[targetSpace]?.unitname ?: ""
        )
        // Only 0, 1 and 2 have their own names; any other format, including 4 for native, is sent
        // as nav.
        val formatName = when (format) {
            0 -> "open"
            1 -> "ban"
            2 -> "int"
            else -> "nav"
        }
        ValueProvider.uploadVpsValue(adValue, formatName, adId)
    }
}
