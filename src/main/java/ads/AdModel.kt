/*
 * Bundles a loaded ad object with its space, type, unit id, priority, load time and flag.
 */
package ads

import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.AdType

data class AdModel(
    val space: AdSpace,
    val ad: Any?,
    val type: AdType,
    val adId: String,
    val priority: Int,
    val loadedTime: Long,
    val vpnLoaded: Boolean
)
