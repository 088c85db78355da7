package vpnfactory

import android.app.NotificationChannel
import android.content.Context

/**
 * The notification channel of the VPN service's notification and its id.
 */
interface NotificationChannelFactory {
    fun createChannel(context: Context): NotificationChannel

    fun getChannelId(context: Context): String
}
