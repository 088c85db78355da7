/*
 * Builds a JSON snapshot of the installed app and the device: package, version, Android ID,
 * advertising ID, locale, carrier and install time. Every getter fetches the Android Context from
 * Koin on each call, so Koin must be started before any of them runs. The advertising ID is read
 * by binding to the Play services identifier service and blocking on a BinderWaiter queue until
 * its binder arrives. Several getters catch their own errors and fall back to empty strings or 0.
 */
package app.network

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.google.gson.JsonObject

import java.util.concurrent.LinkedBlockingQueue

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object DeviceInfoCollector : KoinComponent {

    /**
     * The firstOpen lookup is not wrapped in a try, so a NameNotFoundException from getPackageInfo
     * propagates to the caller. A null advertising ID is stored as a JSON null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getDeviceInfo(): JsonObject {
        return JsonObject().apply {
            addProperty("package_name", get<Context>().packageName)
            addProperty("version_code", getVersionCode())
            addProperty("android_id", getAndroidId())
            addProperty("google_id", getGoogleAdId(get<Context>()))
            addProperty("sdk_int", Build.VERSION.SDK_INT)
            addProperty("language", getLanguage())
            addProperty("country", getCountry())
            addProperty("net_operator", getNetworkOperator())
            addProperty("sim_country_iso", getSimCountryIso2())
            // Both current_time and firstOpen are epoch milliseconds.
            addProperty("current_time", System.currentTimeMillis())
            addProperty("firstOpen", get<Context>().packageManager
                .getPackageInfo(get<Context>().packageName, 0).firstInstallTime)
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {

        // A null from the settings provider becomes an empty string.
        return Settings.Secure.getString(get<Context>().contentResolver, "android_id") ?: ""
    }

    /**
     * Returns the int versionCode from the package info, or 0 if the package cannot be found.
     */
    fun getVersionCode() =
        try {
            get<Context>().packageManager.getPackageInfo(get<Context>().packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }

    /** Reads the advertising ID from Google Play services over its binder interface. */
    fun getGoogleAdId(context: Context): String? {
        try {
            // Throws NameNotFoundException when the Play Store package is absent, which jumps to
            // the catch and ends with an empty string.
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val connection = BinderWaiter()
            val intentService = Intent("com.google.android.gms.ads.identifier.service.START")
            intentService.setPackage("com.google.android.gms")
            // If binding fails, nothing is unbound and the method falls through to the empty
            // string.
            val bound = context.bindService(intentService, connection, Context.BIND_AUTO_CREATE)
            if (bound) {
                try {
                    // Each BinderWaiter hands out its binder only once; a second use fails this
                    // check.
                    check(!connection.used)
                    connection.used = true
                    // Blocks with no timeout until onServiceConnected delivers the binder. That
                    // callback arrives on the main thread, so calling this on the main thread
                    // would block forever.
                    val service = connection.binderQueue.take()
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    return try {
                        // The reply is checked for a remote exception before its string is read.
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        service.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        // Both parcels are recycled whether or not the transaction throws.
                        reply.recycle()
                        data.recycle()
                    }
                } finally {
                    // Unbinding runs even when take or transact throws, before the outer catch
                    // logs the error.
                    context.unbindService(connection)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Uses the primary Configuration.locale; for en_US this gives language "en" and country "US".
     */
    fun getLanguage(): String {
        return get<Context>().resources.configuration.locale.language
    }

    fun getCountry(): String {
        return get<Context>().resources.configuration.locale.country
    }

    fun getNetworkOperator() =
        try {
            val tm =
                get<Context>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Falls back to the SIM operator when the network operator is empty, for example with
            // no service. Any failure, including the cast, yields an empty string.
            var operator: String = tm.networkOperator
            if (TextUtils.isEmpty(operator)) {
                operator = tm.simOperator
            }
            operator
        } catch (e: Throwable) {
            ""
        }

    fun getSimCountryIso2(): String = try {
        val tm =
            get<Context>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null country code is also mapped to an empty string.
        tm.simCountryIso ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * ServiceConnection that passes the connected binder to the waiting thread through a queue
     * holding one element.
     */
    class BinderWaiter : ServiceConnection {
        val binderQueue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue(1)
        var used: Boolean = false

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // put blocks if a second connection arrives before the first binder is taken, and
                // an interrupt drops the binder.
                binderQueue.put(service)
            } catch (_: InterruptedException) {
            }
        }

        /**
         * Disconnection is ignored, so a thread already blocked in take keeps waiting.
         */
        override fun onServiceDisconnected(name: ComponentName) {}
    }

}
