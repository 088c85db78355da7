package com.fenravel.fast

import android.content.Context
import android.os.SystemClock
import app.network.ApiService
import backend.Backend
import com.fenlador.vpncore.impl.DefaultNotificationFactory
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.localConfigFallbackBlock
import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.net.Server
import com.fenravel.fast.net.VpsJson
import com.fenravel.fast.ui.activity.LaunchActivity
import com.fenravel.fast.ui.activity.PrivacyActivity
import com.fenravel.fast.ui.activity.QAActivity
import com.fenravel.fast.ui.activity.VpnActivity
import ads.AdManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start, privacy consent, launch, config, server list, IP info. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private val mmkv get() = MMKV.defaultMMKV()
    private fun cachedConfig() = mmkv.decodeParcelable("config_cache", ConfigJson::class.java)
    private fun blackList() =
        app.getSharedPreferences("app_filter", Context.MODE_PRIVATE).getStringSet("app_black_list", null)
    private fun served(path: String) = Backend.requests().filter { it.path().endsWith(path) }
    private fun nextStarted() = shadowOf(app).nextStartedActivity?.component?.className

    /** This start's POST configJson has been answered and cached (the preferences are new per test). */
    private fun configLanded() = assertTrue(idleUntil { cachedConfig() != null })

    @Test
    fun appStartsAndLaunchOpens() {
        assertTrue(GlobalContext.get().getOrNull<ApiService>() != null)
        assertEquals(R.drawable.ic_launcher, DefaultNotificationFactory.notificationIcon)
        assertTrue(idleUntil {
            served("/configJson").isNotEmpty() && served("/vpsJson").isNotEmpty() &&
                served("http://ip-api.com/json").isNotEmpty()
        })
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        assertEquals(PrivacyActivity::class.java.name, nextStarted())
        assertTrue(launch.isFinishing)
    }

    @Test
    fun privacyConsentOnFirstRunOnly() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val toPrivacy = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, toPrivacy.component?.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, toPrivacy).setup()
        privacy.get().binding.tvAgree.performClick()
        assertTrue(mmkv.decodeBool("privacy_agreed"))
        assertTrue(privacy.get().isFinishing)
        privacy.pause().stop().destroy()
        val launch = next(privacy.get(), LaunchActivity::class.java)
        assertTrue(idleUntil(30_000) { launch.isFinishing })
        assertEquals(VpnActivity::class.java.name, nextStarted())
        // the next start goes on without the privacy screen
        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(idleUntil(30_000) { again.isFinishing })
        assertEquals(VpnActivity::class.java.name, nextStarted())
    }

    @Test
    fun launchPreloadsShowsStartAdAndOpensMainOrGoesBack() {
        mmkv.encode("privacy_agreed", true)
        configLanded()
        assertTrue(idleUntil { AdManager.configsBySpace[AdSpace.start] != null })
        AdManager.loadedAds.clear()
        val reports = served("/client/advalues/report").size
        val t0 = SystemClock.uptimeMillis()
        val ctl = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        idleFor(200)
        val preloaded = AdManager.configsBySpace.filterValues {
            it.ad_switch && it.ad_source?.firstOrNull()?.type in setOf("open", "int", "nav")
        }.keys - setOf(AdSpace.connect, AdSpace.report_con)
        assertEquals(preloaded, AdManager.loadedAds.keys.toSet())
        assertTrue(idleUntil(30_000) { ctl.get().isFinishing })
        assertTrue(SystemClock.uptimeMillis() - t0 < 1700) // the start ad was loaded: the 1 s animation
        assertEquals(VpnActivity::class.java.name, nextStarted())
        // the start ad's paid event reached the backend
        assertTrue(idleUntil { served("/client/advalues/report").drop(reports).any { "9257395921" in it.body() } })

        // back from the background: Launch shows the start ad and closes back to the last page
        val qa = Robolectric.buildActivity(QAActivity::class.java).setup()
        ctl.pause().stop().destroy()
        qa.pause().stop()
        qa.restart()
        val back = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, back.component?.className)
        assertTrue(back.getBooleanExtra("back_to_last", false))
        val last = Robolectric.buildActivity(LaunchActivity::class.java, back).setup().get()
        assertTrue(idleUntil(30_000) { last.isFinishing })
        assertNull(nextStarted())
    }

    @Test
    fun configFetchedReplacedAndCached() {
        configLanded()
        val cached = cachedConfig()!!
        assertEquals(3, cached.launch_time) // the backend's answer; the bundled config says 5
        assertEquals(cached, ConfigManager.config.value)
        val post = served("/configJson").last()
        assertEquals("POST", post.method())
        assertTrue(post.body().contains("\"package_name\":\"com.fenravel.fast\""))
    }

    @Test
    fun serversFetchedPingedAndPriorCountryPicked() {
        val backendUs = setOf("127.0.0.2", "127.0.0.3")
        var list = emptyList<Server>()
        var current = Server()
        assertTrue(idleUntil {
            // read as a pair that one pick published: the current server is set before its list
            // (by value: a StateFlow keeps its old value when an equal one is set)
            list = VpsManager.servers.value
            current = VpsManager.currentServer.value
            mmkv.decodeParcelable("vps_cache", VpsJson::class.java) != null && list.firstOrNull() == current &&
                list.map { it.server_alias }.sorted() == listOf("DE-01", "GB-01", "JP-01", "US-01", "US-02") &&
                current.server_ip in backendUs
        })
        assertEquals("POST", served("/vpsJson").last().method())
        assertTrue(current.selected)
        assertTrue(list.all { it.delay_time < 1000f }) // pinged (unpinged servers say 1000)
        assertEquals(list.drop(1).sortedBy { it.delay_time }, list.drop(1))
        val fastestUs = list.filter { it.country_short == "US" }.minOf { it.delay_time }
        assertTrue(current.delay_time <= fastestUs * 1.4)
    }

    @Test
    fun ipInfoFromIpApiThroughBackend() {
        assertTrue(idleUntil { ProxyManager.ipInfo != null && served("http://ip-api.com/json").isNotEmpty() })
        val ip = ProxyManager.ipInfo!!
        assertEquals("success", ip.status)
        assertEquals("Mountain View", ip.city)
        assertEquals("US", ip.countryCode)
        assertTrue(ip.query == "127.0.0.1" || ip.query == "0:0:0:0:0:0:0:1")
    }

    @Test
    fun configAppliedAndCachedOneUsedAtNextStartElseBundled() {
        configLanded()
        val net = ConfigManager.config.value
        try {
            // a config's ad configs and blacklist are applied ("a,b,a" saved as {a, b})
            ConfigManager.config.value = net.copy(
                VPBlack_List = "a.b,c.d,a.b",
                ad_configs = net.ad_configs!!.map { if (it.ad_space == "start") it.copy(unitname = "mine") else it }
            )
            assertTrue(idleUntil { blackList() == setOf("a.b", "c.d") && AdManager.configsBySpace[AdSpace.start]?.unitname == "mine" })
            // the next start takes the config this start cached
            runBlocking { localConfigFallbackBlock() }
            assertEquals(cachedConfig(), ConfigManager.config.value)
            assertTrue(idleUntil { blackList() == setOf("com.android.vending", "com.google.android.gms") })
            assertEquals("start_open", AdManager.configsBySpace[AdSpace.start]?.unitname)
            // without a cache, the bundled one
            mmkv.encode("config_cache", null as ConfigJson?)
            runBlocking { localConfigFallbackBlock() }
            assertEquals(5, ConfigManager.config.value.launch_time)
        } finally {
            ConfigManager.config.value = net
        }
    }

    @Test
    fun serverPickSkipsSlowPriorCountryServersElseTakesFastest() {
        configLanded() // prior_country US
        fun server(alias: String, cc: String, ip: String) = Server(server_alias = alias, country_short = cc, server_ip = ip)
        fun pick(vararg s: Server) = runBlocking { with(VpsManager) { VpsJson(s.toList()).handleVps() } }
        try {
            repeat(8) {
                // "[1" cannot be resolved: unreachable, 9999 ms, far beyond 1.4x of a loopback ping
                // (loopback pings measure 0-1 ms, so the factor itself cannot be narrowed further)
                val slowUs = server("US-slow", "US", "[1")
                val fastUs = server("US-fast", "US", "127.0.0.2")
                val de = server("DE", "DE", "127.0.0.4")
                pick(slowUs, de, fastUs)
                assertEquals(9999f, slowUs.delay_time)
                assertTrue(fastUs.selected && !slowUs.selected && !de.selected)
            }
            // no server of the prior country: the fastest one
            val slowJp = server("JP-slow", "JP", "[1")
            val de = server("DE", "DE", "127.0.0.4")
            pick(slowJp, de)
            assertTrue(de.selected && !slowJp.selected)
        } finally {
            runBlocking { VpsManager.getNetVps() }
        }
    }

    @Test
    fun launchWithoutStartAdWaitsLaunchTimeAndPreloadsConnectAdsWhenContimeIsZero() {
        mmkv.encode("privacy_agreed", true)
        configLanded()
        val net = ConfigManager.config.value
        val noStartAd = net.ad_configs!!.map { if (it.ad_space == "start") it.copy(ad_switch = false) else it }
        try {
            for ((launchTime, ms) in listOf(2 to 2000L, 0 to 3000L)) { // 0 or less: 3 s
                ConfigManager.config.value = net.copy(Contime = 0, launch_time = launchTime, ad_configs = noStartAd)
                assertTrue(idleUntil { AdManager.configsBySpace[AdSpace.start]?.ad_switch == false && ConfigManager.config.value.launch_time == launchTime })
                AdManager.loadedAds.clear()
                val t0 = SystemClock.uptimeMillis()
                val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
                idleFor(200)
                assertTrue(AdManager.loadedAds.keys.containsAll(listOf(AdSpace.connect, AdSpace.report_con)))
                assertFalse(AdSpace.start in AdManager.loadedAds)
                assertTrue(idleUntil(30_000) { launch.isFinishing })
                assertTrue(SystemClock.uptimeMillis() - t0 in ms..ms + 600)
                assertEquals(VpnActivity::class.java.name, nextStarted())
            }
        } finally {
            ConfigManager.config.value = net
            idleUntil { AdManager.configsBySpace[AdSpace.start]?.ad_switch == true }
        }
    }
}
