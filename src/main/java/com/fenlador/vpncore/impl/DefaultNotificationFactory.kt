/*
 * Builds the ongoing status notification for the VPN service. createNotification reads the current
 * byte totals and changes from VpnStatusManager and passes them to buildNotification.
 * buildNotification picks the status text, adds a traffic line only while connected, and attaches
 * the registry's channel and launch intent. notificationIcon is shared global state and must be
 * set to a nonzero resource before any notification is built.
 */
package com.fenlador.vpncore.impl

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.fenlador.vpncore.base.VPN
import com.fenravel.fast.R
import vpnfactory.NotificationFactory
import vpn.sdk.VpnFactoryRegistry
import vpn.sdk.VpnStatusManager
import vpn.util.ByteCountFormatter

/**
 * Default notification factory
 */
class DefaultNotificationFactory : NotificationFactory {
    companion object {
        /**
         * Zero means unset: buildNotification throws NotificationFactoryException while it stays
         * zero, so set it before the first notification.
         */
        var notificationIcon = 0
    }

    class NotificationFactoryException :
        RuntimeException("The notification icon is not set")

    override fun createNotification(context: Context, state: VPN.VPNState): Notification {
        return buildNotification(
            context,
            state,
            VpnStatusManager.bytesIn,
            VpnStatusManager.bytesOut,
            VpnStatusManager.diffIn,
            VpnStatusManager.diffOut
        )
    }

    override fun buildNotification(
        context: Context,
        state: VPN.VPNState,
        bytesIn: Long,
        bytesOut: Long,
        diffIn: Long,
        diffOut: Long
    ): Notification {
        if (notificationIcon == 0) {
            throw NotificationFactoryException()
        }

        // DISCONNECTING reuses the connecting string, so both transitional states show the same
        // text.
        val statusRes = when (state) {
            VPN.VPNState.CONNECTED -> R.string.vpn_connected
            VPN.VPNState.CONNECTING -> R.string.vpn_connecting
            VPN.VPNState.CONNECT_FAIL -> R.string.vpn_connect_fail
            VPN.VPNState.DISCONNECTING -> R.string.vpn_connecting
            VPN.VPNState.NOT_CONNECTED -> R.string.vpn_not_connected
        }

        val statusStr = context.getString(statusRes)
        val contentText: CharSequence
        val contentTitle: CharSequence

        // Only the connected state shows traffic, with totals passed to ByteCountFormatter with
        // false and changes passed with true as its second argument.
        if (state == VPN.VPNState.CONNECTED) {
            val resources = context.resources
            contentTitle = statusStr
            // The changes are halved before formatting. For example, diffIn 2048 is shown as 1024
            // bytes.
            contentText = context.getString(
                R.string.statusline_bytecount,
                ByteCountFormatter.format(bytesIn, false, resources),
                ByteCountFormatter.format(diffIn / 2, true, resources),
                ByteCountFormatter.format(bytesOut, false, resources),
                ByteCountFormatter.format(diffOut / 2, true, resources)
            )
        } else {
            // In every other state the status goes in the text line and the app's label becomes
            // the title.
            contentText = statusStr
            contentTitle = context.packageManager.getApplicationLabel(context.applicationInfo)
        }

        val channelId = VpnFactoryRegistry.notificationChannelFactory.getChannelId(context)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notificationIcon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setOngoing(true)

        // The content intent is optional, and a null from the registry leaves the notification
        // with no tap action.
        VpnFactoryRegistry.createLaunchIntent(context)?.let { pIntent ->
            builder.setContentIntent(pIntent)
        }

        return builder.build()
    }
}
