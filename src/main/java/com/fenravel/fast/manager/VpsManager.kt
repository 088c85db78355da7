/*
 * Keeps the server list and the chosen server as state flows. On first access it loads a list from
 * the MMKV cache or, if none is cached, from the bundled asset. getNetVps fetches a fresh list,
 * caches it and sends it through the same handleVps path. handleVps pings every server, sorts by
 * delay and picks the current server, preferring the configured prior country.
 */
package com.fenravel.fast.manager

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import com.fenravel.fast.base.PingUtil
import com.fenravel.fast.net.Server
import com.fenravel.fast.net.VpsJson
import com.fenravel.fast.net.fastClient
import app.ui.callbacks.PrintingExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.network.ApiService
import app.network.DeviceInfoCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.google.gson.Gson

object VpsManager : KoinComponent {

    val currentServer = MutableStateFlow<Server>(Server())
    val servers = MutableStateFlow<List<Server>>(emptyList())

    init {
        fastClient.launch(PrintingExceptionHandler()) {
            getLocalVps(this)
        }
    }

    private suspend fun getLocalVps(scope: CoroutineScope) {

        // Collecting a StateFlow never completes, so both loggers stay active in the launched
        // scope after loading ends.
        scope.async {
            currentServer.collect(PriorServerLogger())
        }

        scope.async {
            servers.collect(ServerListLogger())
        }

        // Prefer the cached list, fall back to the bundled "vps" asset
        val cacheVps = MMKV.defaultMMKV().decodeParcelable("vps_cache", VpsJson::class.java)
        // A missing cache entry decodes as null, which happens on a first start or before
        // getNetVps has succeeded.
        if (cacheVps != null) {
            cacheVps.handleVps()
            Logger.log("localVps from cache")
        } else {
            val fileJson = get<Context>().assets.open("vps")
                .use { it.readBytes() }
                .toString(charset = Charsets.UTF_8)
            val fileVps = get<Gson>().fromJson(fileJson, VpsJson::class.java)
            fileVps.handleVps()
            Logger.log("localVps from file")
        }
    }


    suspend fun getNetVps() {
        FirebaseAnalytics.getInstance(get<Context>())
            .logEvent("LIST_CONF", null)
        try {
            // A non-200 status leaves both the list and the cache unchanged, and any thrown
            // exception logs the same failure event.
            get<ApiService>().fetchVps(DeviceInfoCollector.getDeviceInfo()).run {
                if (status != 200) {
                    FirebaseAnalytics.getInstance(get())
                        .logEvent("LIST_CONF_0", null)
                    return
                }
                // The raw response is cached before pinging, so the next start reads this list
                // back in getLocalVps.
                MMKV.defaultMMKV().encode("vps_cache", data)
                Logger.log("cache NetVps successful")
                data.handleVps()
                FirebaseAnalytics.getInstance(get())
                    .logEvent("LIST_CONF_1", null)
            }
        } catch (e: Exception) {
            FirebaseAnalytics.getInstance(get())
                .logEvent("LIST_CONF_0", null)
        }
    }

    suspend fun VpsJson.handleVps() {
        withContext(Dispatchers.Default) {
            servers.map { server ->
                async {
                    server.delay_time = PingUtil.ping(server.server_ip).toFloat()
                    server
                }
            }.map { it.await() }.sortedWith(DelayComparator()).toMutableList().also { list ->
                val priorCountry = ConfigManager.config.value.prior_country
                val priorServers = list.filter {
                    // The country match ignores case.
                    priorCountry.equals(
                        it.country_short,
                        true
                    )
                }
                // Random pick among prior-country servers within 1.4x of the fastest delay
                val pickedServer = priorServers.filter {
                    // The fastest prior server sets the cutoff: with 50 ms the cutoff is 70 ms, so
                    // 50 and 65 qualify and 80 does not. If no server matches, no cutoff is
                    // computed and the pick is null.
                    it.delay_time <= priorServers.minOf { f -> f.delay_time } * 1.4
                }.randomOrNull()
                if (pickedServer != null) {
                    currentServer.value = pickedServer
                    // The picked server moves to the front of the list, and the rest stay sorted
                    // by delay.
                    list.remove(pickedServer)
                    pickedServer.selected = true
                    list.add(0, pickedServer)
                    this@VpsManager.servers.value = list
                } else {
                    // An empty list keeps the current server.
                    list.firstOrNull()?.let { currentServer.value = it; it.selected = true }
                    this@VpsManager.servers.value = list
                }
            }

        }
    }


}
