package com.fenravel.fast

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ServerListItemBinding
import backend.Backend
import com.fenlador.vpncore.base.VPN.VPNState
import com.fenravel.fast.base.BaseBindingQuickAdapter
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.ui.activity.ConnectedActivity
import com.fenravel.fast.ui.activity.DisconnectActivity
import com.fenravel.fast.ui.activity.FailActivity
import com.fenravel.fast.ui.activity.LaunchActivity
import com.fenravel.fast.ui.activity.ServerListActivity
import com.fenravel.fast.ui.activity.VpnActivity
import ads.AdManager
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

/** The main screen, its switch, protocol tabs, guide and upgrade dialogs, the server list. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {
    private val highlight = 0xFF60FFEF.toInt()

    private fun setConfig(change: (ConfigJson) -> ConfigJson) {
        ConfigManager.config.value = change(ConfigManager.config.value)
    }

    /** The screens this test opened: closed after it, so that none of them acts in the next test. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    /** The next activity started, which must be [type], launched as Android would. */
    private fun <T : Activity> launched(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }

    /** The main screen as the app opens it: LaunchActivity (consent given) preloads the ads and starts it. */
    private fun openMain(): VpnActivity {
        MMKV.defaultMMKV().encode("privacy_agreed", true)
        open(LaunchActivity::class.java)
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        return launched(VpnActivity::class.java).also { idleFor(500) }
    }

    /** Class names of the activities started since the last call. */
    private fun started(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className ?: it.toString() }.toList()

    private fun find(v: View, id: Int): View? = if (v.id == id) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }

    /** The shown popup (BasePopup window root) holding a view with [id], or null. */
    @Suppress("UNCHECKED_CAST")
    private fun popup(id: Int): View? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return roots.filter { it.javaClass.name.startsWith("razerdp") && it.isAttachedToWindow }
            .firstOrNull { find(it, id) != null }
    }

    /** Waits for the popup holding [id] to show; the popup's root. */
    private fun shown(id: Int): View {
        assertTrue(idleUntil { popup(id) != null })
        return popup(id)!!
    }

    private fun connectReports(from: Int): List<JsonObject> = Backend.requests().drop(from)
        .filter { it.path().endsWith("connectJson") }.map { JsonParser.parseString(it.body()).asJsonObject }

    private fun adShown(space: AdSpace) = ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("placement=${space.name} ") }

    @After
    fun leaveIdle() {
        if (ProxyManager.isConnected() || ProxyManager.isConnecting()) {
            MainScope().launch { ProxyManager.disconnect() }
            idleUntil { ProxyManager.vpnState.value == VPNState.NOT_CONNECTED }
        }
        ProxyManager.selectProtocol("auto")
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idleFor(100)
    }

    @Test
    fun mainShowsCurrentServerWithFlagAndHomeAd() {
        settle()
        val main = openMain()
        val server = VpsManager.currentServer.value
        assertEquals("${server.country_short}-${server.city}", main.binding.tvServer.text.toString())
        assertTrue(server.country_short.isNotEmpty())
        assertTrue(idleUntil { main.binding.ivServer.drawable is BitmapDrawable }) // the flag image replaced the grey placeholder
        val ad = main.binding.nativeView.getChildAt(0) as NativeAdView
        val unit = AdManager.configsBySpace[AdSpace.home]!!.ad_source!![0].ad_id
        assertEquals("headline $unit", (ad.headlineView as TextView).text.toString())
        // On the host's 320x470 dp screen the switch, server row and protocol tabs show whole, the ad below them.
        val tabs = main.binding.tvAuto
        assertTrue(tabs.bottom <= main.binding.nativeView.top && tabs.bottom <= main.binding.root.height)
    }

    @Test
    fun switchConnectsDisconnectsAndFails() {
        settle()
        hostVpn()
        val main = openMain()
        started()
        main.binding.animationView.performClick()
        assertTrue(idleUntil { ProxyManager.isConnecting() })
        assertTrue(idleUntil { ProxyManager.isConnected() })
        idleFor(100)
        assertEquals(listOf(ConnectedActivity::class.java.name), started())
        assertTrue(idleUntil { adShown(AdSpace.connect) })

        main.binding.animationView.performClick()
        assertTrue(idleUntil { ProxyManager.vpnState.value == VPNState.NOT_CONNECTED })
        idleFor(100)
        assertEquals(listOf(DisconnectActivity::class.java.name), started())
        assertTrue(idleUntil { adShown(AdSpace.disconnect) })

        // A port on the current server's address that nothing listens on: every attempt fails.
        val closed = ServerSocket(0, 1, InetAddress.getByName(VpsManager.currentServer.value.server_ip)).use { it.localPort }
        setConfig { c -> c.copy(connect_modes = c.connect_modes!!.map { m -> m.copy(configs = m.configs.map { it.copy(port = closed) }) }) }
        main.binding.animationView.performClick()
        assertTrue(idleUntil { ProxyManager.vpnState.value == VPNState.CONNECT_FAIL })
        idleFor(100)
        assertEquals(listOf(FailActivity::class.java.name), started())
    }

    @Test
    fun protocolTabsHighlightAndConnectByState() {
        settle()
        hostVpn()
        val main = openMain()
        val tabs = with(main.binding) { listOf(tvAuto, tvIkev2, tvUdp, tvTcp) }
        val from = Backend.requests().size
        main.binding.tvIkev2.performClick() // idle: connects with it
        assertEquals(listOf(main.binding.tvIkev2), tabs.filter { it.currentTextColor == highlight })
        assertTrue(idleUntil { ProxyManager.isConnecting() })
        for (tab in tabs) { // connecting: each tap is highlighted and asked to wait
            val toasts = ShadowToast.shownToastCount()
            tab.performClick()
            assertEquals(listOf(tab), tabs.filter { it.currentTextColor == highlight })
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals("Please wait,connecting", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(idleUntil { ProxyManager.isConnected() && connectReports(from).isNotEmpty() })
        val ikev2 = connectReports(from).single()
        assertEquals("11500", ikev2["port"].asString)

        main.binding.tvUdp.performClick() // connected: reconnects with it
        assertTrue(idleUntil { connectReports(from).size == 2 && ProxyManager.isConnected() })
        val udp = connectReports(from)[1]
        assertEquals("11194" to true, udp["port"].asString to udp["isUseUdp"].asBoolean)
    }

    @Test
    fun guideDialogWhenConsureSetConnects() {
        settle()
        hostVpn()
        setConfig { it.copy(consure = false) }
        openMain()
        assertNull(popup(R.id.lottieView))

        setConfig { it.copy(consure = true) }
        openMain()
        find(shown(R.id.lottieView), R.id.lottieView)!!.performClick()
        assertTrue(idleUntil { ProxyManager.isConnected() })
        assertTrue(idleUntil { popup(R.id.lottieView) == null })
    }

    @Test
    fun forceUpdateOpensStoreAndClosesScreen() {
        settle()
        setConfig { it.copy(consure = false, configForceUpdate = it.configForceUpdate!!.copy(appVerMin = 26, isForce = true)) }
        val main = openMain()
        started()
        val dialog = shown(R.id.tv_upgrade)
        val update = ConfigManager.config.value.configForceUpdate!!
        assertEquals(update.title, (find(dialog, R.id.tv_title) as TextView).text.toString())
        assertEquals(update.message, (find(dialog, R.id.tv_content) as TextView).text.toString())
        find(dialog, R.id.tv_upgrade)!!.performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${update.packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(idleUntil { main.isFinishing && popup(R.id.tv_upgrade) == null })
    }

    @Test
    fun updateDialogOnlyAboveVersion25AndOnlyForcedCloses() {
        settle()
        setConfig { it.copy(consure = false, configForceUpdate = it.configForceUpdate!!.copy(appVerMin = 25, isForce = false)) }
        openMain()
        assertNull(popup(R.id.tv_upgrade))

        setConfig { it.copy(configForceUpdate = it.configForceUpdate!!.copy(appVerMin = 26)) }
        val main = openMain()
        find(shown(R.id.tv_upgrade), R.id.tv_cancel)!!.performClick()
        assertTrue(idleUntil { popup(R.id.tv_upgrade) == null })
        idleFor(500)
        assertFalse(main.isFinishing)
    }

    private fun row(list: ServerListActivity, position: Int): ServerListItemBinding {
        val holder = list.binding.recyclerView.findViewHolderForAdapterPosition(position)
        return (holder as BaseBindingQuickAdapter<*, *>.BaseBindingHolder).binding as ServerListItemBinding
    }

    private fun openList(main: VpnActivity): ServerListActivity {
        started()
        main.binding.serverView.performClick()
        val list = launched(ServerListActivity::class.java)
        assertTrue(idleUntil { list.binding.recyclerView.childCount == VpsManager.servers.value.size })
        return list
    }

    @Test
    fun serverListPicksAndConnectsThenAsksToDisconnect() {
        settle()
        hostVpn()
        val main = openMain()
        val list = openList(main)
        val servers = VpsManager.servers.value
        assertTrue(servers.size > 2)
        assertEquals(View.VISIBLE, row(list, 0).fastest.visibility)
        assertEquals("Fastest Server-${servers[0].country_short}", row(list, 0).fastest.text.toString())
        val delays = (1 until servers.size).map { i ->
            assertEquals("${servers[i].country_short}-${servers[i].city}", row(list, i).country.text.toString())
            row(list, i).delay.text.toString().removePrefix("Time delay: ").removeSuffix("ms").toInt()
        }
        assertEquals(delays.sorted(), delays)

        val from = Backend.requests().size
        row(list, 2).root.performClick() // idle: selects it and connects
        assertTrue(idleUntil { ProxyManager.isConnected() && list.isFinishing })
        assertEquals(servers[2].server_ip, VpsManager.currentServer.value.server_ip)
        assertEquals(listOf(2), VpsManager.servers.value.indices.filter { VpsManager.servers.value[it].selected })
        assertTrue(idleUntil { connectReports(from).isNotEmpty() })
        assertEquals(servers[2].server_ip, connectReports(from).single()["server"].asString)

        val again = openList(main) // connected: a dialog asks first
        row(again, 1).root.performClick()
        find(shown(R.id.tv_disconnect), R.id.tv_disconnect)!!.performClick()
        assertTrue(idleUntil { ProxyManager.vpnState.value == VPNState.NOT_CONNECTED })
        idleFor(100)
        assertTrue(started().contains(DisconnectActivity::class.java.name))
    }

    @Test
    fun serverTapWhileConnectedKeepsConnectionOnLater() {
        settle()
        hostVpn()
        val main = openMain()
        main.binding.animationView.performClick()
        assertTrue(idleUntil { ProxyManager.isConnected() })
        val current = VpsManager.currentServer.value
        val list = openList(main)
        row(list, VpsManager.servers.value.size - 1).root.performClick()
        find(shown(R.id.tv_later), R.id.tv_later)!!.performClick()
        assertTrue(idleUntil { popup(R.id.tv_later) == null })
        idleFor(1000)
        assertTrue(ProxyManager.isConnected())
        assertEquals(current, VpsManager.currentServer.value)
        assertFalse(list.isFinishing)
        assertFalse(started().contains(DisconnectActivity::class.java.name))
    }
}
