/*
 * Fetches config from ApiService using the collected device info. On status 200 it publishes the
 * data to ConfigManager.config and caches it in MMKV under config_cache, which is the key the
 * local fallback reads. Firebase events mark the attempt, a success or a failure.
 */
package com.fenravel.fast.manager

import android.content.Context
import app.network.ApiService
import app.network.DeviceInfoCollector
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import logging.Logger
import org.koin.core.component.get

suspend fun loadNetConfig() {
    FirebaseAnalytics.getInstance(ConfigManager.get<Context>()).logEvent("GLB_CONF", null)
    //获取配置
    try {
        val apiService = ConfigManager.get<ApiService>()
        val configResultResponse = apiService.fetchConfig(DeviceInfoCollector.getDeviceInfo())
        // Any other status leaves both the current config and the cache unchanged.
        if (configResultResponse.status == 200) {
            Logger.d("cache NetConfig successful")
            ConfigManager.config.value = configResultResponse.data
            MMKV.defaultMMKV().encode("config_cache", configResultResponse.data)
            FirebaseAnalytics.getInstance(ConfigManager.get<Context>()).logEvent("GLB_CONF_1", null)
        } else {
            FirebaseAnalytics.getInstance(ConfigManager.get<Context>()).logEvent("GLB_CONF_0", null)
        }
    } catch (e: Exception) {
        // Any exception, such as a failed request, is logged as a failure and not rethrown.
        FirebaseAnalytics.getInstance(ConfigManager.get<Context>()).logEvent("GLB_CONF_0", null)
    }
}
