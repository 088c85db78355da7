/*
 * Seeds ConfigManager.config from the ConfigJson cached under config_cache in the default MMKV.
 * When nothing is cached, it reads the bundled config asset as UTF-8, parses it with Gson as a
 * ConfigJsonResponse and publishes its data.
 */
package com.fenravel.fast.manager

import android.content.Context
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.net.ConfigJsonResponse
import logging.Logger
import org.koin.core.component.get

internal suspend fun localConfigFallbackBlock() {
    //本地缓存
    when (val localCache = MMKV.defaultMMKV().decodeParcelable("config_cache", ConfigJson::class.java)) {
        null -> {
            //预埋文件
            with(ConfigManager.get<Context>().assets.open("config").use { it.readBytes() }.toString(Charsets.UTF_8)) {
                // A missing asset or JSON that Gson cannot parse throws out of this function.
                val localConfig = ConfigManager.get<Gson>().fromJson(this, ConfigJsonResponse::class.java)
                ConfigManager.config.value = localConfig.data
                Logger.d("localConfig from file")
            }
        }
        else -> {
            ConfigManager.config.value = localCache
            Logger.d("localConfig from cache")
        }
    }
}
