/*
 * Reports ad activity to two places: the Adjust SDK, which receives placement events and ad
 * revenue, and the app's own backend through ApiService. The Adjust calls run synchronously on the
 * caller's thread. uploadVpsValue starts a coroutine on fastClient, moves to the IO dispatcher and
 * builds a ValueModel from the AdValue and the current server IP. postAdValue then wraps that
 * model with device and app fields into JSON and sends it. Koin's get() supplies the Context and
 * ApiService, and the object keeps no mutable state of its own.
 */
package com.fenravel.fast.manager.ad

import android.content.Context
import android.os.Build
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.android.gms.ads.AdValue
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.net.ValueModel
import com.fenravel.fast.net.fastClient
import app.network.ApiService
import app.network.DeviceInfoCollector
import logging.Logger as AppLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import packages.PackageChecker

object ValueProvider : KoinComponent {

    /**
     * True only when ProxyManager reports a connection and the installed-package list, queried
     * with a Koin-resolved argument, lacks the named package.
     */
    fun isAdAllowed(): Boolean {
        return ProxyManager.isConnected() && !PackageChecker.installedPackages(get()).contains("com.google.android.gms")
    }

    /**
     * Adjust 上报
     */
    fun trackPlacementEvent(placeName: String, placeId: String, adIdName: String?) {
        val event = AdjustEvent("ygnohc")
        event.addCallbackParameter("ad_m147_revenue", "admob")
        event.addCallbackParameter("ad_m147_placement", placeName)
        event.addCallbackParameter("ad_m147_unit", placeId)
        event.addCallbackParameter("ad_m147_adidname", adIdName)
        Adjust.trackEvent(event)
    }

    /**
     * Adjust 上报
     */
    fun trackPlacementEventAlt(placeName: String, placeId: String, adIdName: String?) {
        // Same callback parameters as trackPlacementEvent; only the event token differs, so Adjust
        // tells the two calls apart by token alone.
        val event = AdjustEvent("m8ingc")
        event.addCallbackParameter("ad_m147_revenue", "admob")
        event.addCallbackParameter("ad_m147_placement", placeName)
        event.addCallbackParameter("ad_m147_unit", placeId)
        event.addCallbackParameter("ad_m147_adidname", adIdName)
        Adjust.trackEvent(event)
    }

    fun uploadAdRevenue(adValue: AdValue, placeName: String, placeId: String, adIdName: String?) {
        val data = AdjustAdRevenue("admob_sdk")
        val revenue = try {
            // valueMicros is in millionths of the currency unit, so dividing by 1,000,000.0 gives
            // whole units; for example, 2,500,000 becomes 2.5.
            adValue.valueMicros / 1000000.0
        } catch (e: Exception) {
            0.0
        }
        data.setRevenue(revenue, adValue.currencyCode)
        data.setAdRevenueNetwork("admob")
        data.setAdRevenuePlacement(placeName)
        data.setAdRevenueUnit(placeId)
        data.addCallbackParameter("ad_m147_adidname", adIdName)
        Adjust.trackAdRevenue(data)
        // Logs the raw micros rather than the converted revenue.
        AppLog.log("AdManager uploadAdValue-----valueMicros=${adValue.valueMicros}, currencyCode=${adValue.currencyCode}, channelName=admob, placeName=${placeName}, placeId=${placeId}, adIdName=${adIdName}")
    }

    /**
     * vps上传广告信息
     */
    fun uploadVpsValue(adValue: AdValue, adType: String, adId: String) {
        // ErrorHandler is in the context so uncaught failures, such as a failed upload, are logged.
        fastClient.launch(ErrorHandler()) {
            withContext(Dispatchers.IO) {
                // The IP is read when the coroutine runs, so it reflects the server selected at
                // upload time, not at the moment the ad was paid.
                val ip = VpsManager.currentServer.value.server_ip
                val model = ValueModel(
                    ip, adId,
                    adValue.currencyCode,
                    adValue.precisionType,
                    adValue.valueMicros,
                    "admob",
                    adType
                )
                // Both get() calls resolve from Koin by the parameter types of postAdValue,
                // ApiService first and then Context.
                postAdValue(get(), get(), model)
            }
        }
    }

    /**
     * Suspends until reportAdValues returns; it runs on whatever dispatcher the caller supplies,
     * here IO from uploadVpsValue.
     */
    private suspend fun postAdValue(service: ApiService, context: Context, model: ValueModel) {
        val params = JsonObject()
        params.addProperty("package_name", context.packageName)
        params.addProperty("version_code", DeviceInfoCollector.getVersionCode())
        params.addProperty("android_id", DeviceInfoCollector.getAndroidId())
        params.addProperty("google_id", DeviceInfoCollector.getGoogleAdId(context))
        params.addProperty("sdk_int", Build.VERSION.SDK_INT)
        params.addProperty("language", DeviceInfoCollector.getLanguage())
        params.addProperty("country", DeviceInfoCollector.getCountry())
        params.addProperty("net_operator", DeviceInfoCollector.getNetworkOperator())
        params.addProperty("sim_country_iso", DeviceInfoCollector.getSimCountryIso2())
        params.addProperty("current_time", System.currentTimeMillis())
        // firstInstallTime is the install time of this app's own package in epoch milliseconds.
        params.addProperty("firstOpen", context.packageManager.getPackageInfo(context.packageName,0).firstInstallTime)
        // The backend takes an array, but each call sends exactly one entry built from the single
        // model.
        val list = JsonArray()
        val entry = JsonObject()
        entry.addProperty("ip",model.uploadIp)
        entry.addProperty("id",model.advId)
        entry.addProperty("currency",model.unitCode)
        entry.addProperty("precision",model.precision)
        entry.addProperty("value",model.values)
        entry.addProperty("code",model.adPlatform)
        entry.addProperty("format",model.format)
        list.add(entry)
        params.add("list", list)
        service.reportAdValues(params)
    }

    /**
     * Registers under the CoroutineExceptionHandler key so coroutine machinery finds it in the
     * context; it only logs the exception and does not rethrow it.
     */
    class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLog.error(exception)
        }
    }
}
