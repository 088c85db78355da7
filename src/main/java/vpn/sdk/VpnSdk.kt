/*
 * Runs one-time setup in a fixed order. It fills in any notification factory not set beforehand,
 * then registers and initializes every VpnFactory found by ServiceLoader. Next, it creates the
 * notification channel, whose factory must be set by that point. Last, it loads the allowlist
 * once.
 */
package vpn.sdk

import allowlist.Allowlist
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.fenlador.vpncore.impl.DefaultChannelFactory
import com.fenlador.vpncore.impl.DefaultNotificationFactory
import vpnfactory.VpnFactory
import java.util.ServiceLoader

object VpnSdk {
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        // The factories and the channel get the application context, not the caller's context.
        val appContext = context.applicationContext
        if (!VpnFactoryRegistry.hasNotificationChannelFactory) {
            VpnFactoryRegistry.notificationChannelFactory = DefaultChannelFactory()
        }
        if (!VpnFactoryRegistry.hasNotificationFactory) {
            VpnFactoryRegistry.notificationFactory = DefaultNotificationFactory()
        }
        ServiceLoader.load(VpnFactory::class.java).forEach { factory ->
            VpnFactoryRegistry.factoriesByType[factory.type] = factory
            factory.type.toString()
            factory.initialize(appContext)
            // The message is built but not logged.
            "Core VpnSdk, init vpn factory, class=${factory::class.java.name}"
        }
		// Notification channels exist only from Android O.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val vpnChannel = VpnFactoryRegistry.notificationChannelFactory.createChannel(appContext)
			NotificationManagerCompat.from(appContext).createNotificationChannel(vpnChannel)
			"Core VpnSdk, createNotificationChannel, id=${vpnChannel.id}"
		}
        // The outer check skips the lock once the allowlist is loaded; the inner check stops a
        // thread that waited on the lock from loading it again.
        if (!Allowlist.loaded) {
            synchronized(Allowlist::class.java) {
                if (!Allowlist.loaded) {
                    val list = Allowlist.load(appContext)
                    if (list.isNotEmpty()) Allowlist.entries.addAll(list)
                    Allowlist.loaded = true
                }
            }
        }
        // This is set only after every step finishes, so the early return skips only a call that
        // comes after a completed init.
        initialized = true
    }
}
