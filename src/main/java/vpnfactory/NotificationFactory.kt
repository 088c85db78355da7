package vpnfactory

import android.app.Notification
import android.content.Context
import com.fenlador.vpncore.base.VPN

/**
 * Builds the VPN service's notification for a state, from the counters VpnStatusManager holds or
 * from the byte counts given.
 */
interface NotificationFactory {
    fun createNotification(context: Context, state: VPN.VPNState): Notification

    fun buildNotification(
        context: Context,
        state: VPN.VPNState,
        bytesIn: Long,
        bytesOut: Long,
        diffIn: Long,
        diffOut: Long
    ): Notification
}
