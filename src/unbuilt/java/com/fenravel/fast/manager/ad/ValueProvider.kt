package com.fenravel.fast.manager.ad

import android.content.Context
import android.os.Build
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdValue
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.net.ValueModel
import com.fenravel.fast.net.fastClient
import app.network.ApiService
import app.network.DeviceInfoCollector
import logging.AppLog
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

    fun isAdAllowed(): Boolean {
        // True only while the proxy is connected and com.google.android.gms is absent from the
        // installed package list.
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
        // Same callback parameters as trackPlacementEvent, and only the event token differs. A
        // null adIdName is passed through.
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
            // valueMicros is in millionths of the currency unit, so 2,500,000 becomes 2.5. Any
            // exception here reports 0.0 instead.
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
        AppLog.log("AdManager uploadAdValue-----valueMicros=${adValue.valueMicros}, currencyCode=${adValue.currencyCode}, channelName=admob, placeName=${placeName}, placeId=${placeId}, adIdName=${adIdName}")
    }

    /**
     * vps上传广告信息
     */
    fun uploadVpsValue(adValue: AdValue, adType: String, adId: String) {
        // ErrorHandler is in the context so uncaught failures, such as the null server below, are
        // logged.
        fastClient.launch(ErrorHandler()) {
            withContext(Dispatchers.IO) {
                // Throws if currentServer holds null, so an ad value cannot be sent before a
                // server is chosen.
                val ip = VpsManager.currentServer.value!!.server_ip
                val model = ValueModel(
                    ip, adId,
                    adValue.currencyCode,
                    adValue.precisionType,
                    adValue.valueMicros,
                    "admob",
                    adType
                )
                // Koin resolves the ApiService and Context arguments by their parameter types.
                postAdValue(get(), get(), model)
            }
        }
    }

    private suspend fun postAdValue(service: ApiService, context: Context, model: ValueModel) {
        val params = yd.o()
        params.n("package_name", context.packageName)
        params.m("version_code", DeviceInfoCollector.getVersionCode())
        params.n("android_id", DeviceInfoCollector.getAndroidId())
        params.n("google_id", DeviceInfoCollector.getGoogleAdId(context))
        params.m("sdk_int", Build.VERSION.SDK_INT)
        params.n("language", DeviceInfoCollector.getLanguage())
        params.n("country", DeviceInfoCollector.getCountry())
        params.n("net_operator", DeviceInfoCollector.getNetworkOperator())
        params.n("sim_country_iso", DeviceInfoCollector.getSimCountryIso2())
        params.m("current_time", System.currentTimeMillis())
        // firstOpen is this app's install time in epoch milliseconds, like current_time.
        params.m("firstOpen", context.packageManager.getPackageInfo(context.packageName,0).firstInstallTime)
        val jarr = yd.k()
        val adding = yd.o()
        adding.n("ip",model.uploadIp)
        adding.n("id",model.advId)
        adding.n("currency",model.unitCode)
        adding.m("precision",model.precision)
        // The value stays in micros here, unlike uploadAdRevenue, which converts it to whole
        // units.
        adding.m("value",model.values)
        adding.n("code",model.adPlatform)
        adding.n("format",model.format)
        jarr.l(adding)
        params.k("list", jarr)
        service.reportAdValues(params)
    }

    /**
     * Registers under the CoroutineExceptionHandler key so coroutines find it. It only logs and
     * never rethrows.
     */
    class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLog.error(exception)
        }
    }
}
