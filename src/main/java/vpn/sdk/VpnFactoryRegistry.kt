/*
 * Holds process-wide VPN settings: one factory per VpnType, the notification channel and
 * notification factories, and the activity that notifications open. VpnSdk.init registers the
 * factories and sets default notification factories when none are set, and createLaunchIntent
 * turns activityClass into a PendingIntent.
 */
package vpn.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import vpnfactory.NotificationChannelFactory
import vpnfactory.NotificationFactory
import vpnfactory.VpnFactory
import tornetra.VpnType

object VpnFactoryRegistry {
    /**
     * A later factory with an equal VpnType replaces the earlier one in this map.
     */
    internal val factoriesByType = mutableMapOf<VpnType, VpnFactory>()
    lateinit var notificationChannelFactory: NotificationChannelFactory
    lateinit var notificationFactory: NotificationFactory

    // Lateinit state can only be queried from inside this object.
    internal val hasNotificationChannelFactory: Boolean
        get() = ::notificationChannelFactory.isInitialized
    internal val hasNotificationFactory: Boolean
        get() = ::notificationFactory.isInitialized

    var activityClass: Class<*>? = null

    internal fun createLaunchIntent(context: Context): PendingIntent? {
        // A local copy lets the null check smart-cast the var.
        val clazz = activityClass
        return if (clazz == null) {
            // With no activity class set, there is no launch intent.
            null
        } else {
            val intent = Intent(context, clazz)
            // From Android 12, a PendingIntent must declare its mutability, so this one is marked
            // mutable.
            if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }
}
