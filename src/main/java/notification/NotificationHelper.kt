/*
 * Keeps no state besides the context, so every helper posts into the same single notification
 * slot.
 */
package notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.fenlador.vpncore.VpnStatusService

/**
 * Posts the VPN service's notification under the id of its foreground notification, so each new
 * one replaces it.
 */
class NotificationHelper(private val context: Context) {
    fun show(notification: Notification) {
        NotificationManagerCompat.from(context).notify(VpnStatusService.SERVICE_NOTIFICATION, notification)
    }
}
