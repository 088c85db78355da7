/*
 * Exercises the VPN flow under Robolectric. It drives ProxyManager the way a screen does, then
 * reads back what the app did through the requests that Backend records and through the
 * notification posted under VpnStatusService.SERVICE_NOTIFICATION. The first test connects with
 * the first mode-0 config and then disconnects. It then swaps ConfigManager.config for two closed
 * loopback ports to force the failure branch, and restores the config at the end because it is
 * shared state. The second test works on VpnStatusService, OpenVpn and ServiceBindHolder directly,
 * without ProxyManager.
 */
package com.fenravel.fast

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import backend.Backend
import com.fenlador.openvpn.OpenVpn
import com.fenlador.vpncore.VpnStatusService
import com.fenlador.vpncore.base.VPN
import com.fenlador.vpncore.base.VPN.VPNState
import com.fenlador.vpncore.util.ServiceBindHolder
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.net.Config
import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.net.ConnectMode
import com.fenravel.fast.ui.activity.VpnActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import vpn.sdk.VpnStatusManager
import tornetra.VpnType

/**
 * The connection, its byte counts and report, and the engine path's failure branch, through
 * ProxyManager as the screens call it.
 * One test of that path: the VPN services and ProxyManager's binding to them live as long as the
 * process. A second one for the core's binding rules, apart from ProxyManager.
 */
@RunWith(RobolectricTestRunner::class)
class VpnTest : AppTest() {

    /**
     * Looks up the notification by the status service's id, so each call sees whatever was posted
     * last under that id; if nothing is posted, the null fails right here because the declared
     * return type is non-null.
     */
    private fun posted(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(VpnStatusService.SERVICE_NOTIFICATION)

    /**
     * A missing title or text extra turns into the text "null" through the string template, so
     * comparisons against expected strings fail instead of throwing.
     */
    private fun notification(): Pair<String, String> {
        val extras = posted().extras
        return "${extras.getCharSequence(Notification.EXTRA_TITLE)}" to "${extras.getCharSequence(Notification.EXTRA_TEXT)}"
    }

    /**
     * Backend.requests() returns a copy, so each call takes a fresh, ordered snapshot of every
     * /connectJson body, which Backend has already decoded to plain JSON.
     */
    private fun connectReports(): List<JsonObject> = Backend.requests()
        .filter { it.path.endsWith("/connectJson") }.map { JsonParser.parseString(it.body).asJsonObject }

    @Test
    fun connectNotifiesAndReportsDisconnectsAndFailsOnClosedPorts() {
        hostVpn()
        assertTrue(idleUntil { MMKV.defaultMMKV().decodeParcelable("config_cache", ConfigJson::class.java) != null })
        val config = ConfigManager.config.value
        // The report checks below are tied to this config: its port must be reported, and a type
        // of 1 must give isUseUdp true while any other type gives false.
        val auto = config.connect_modes!!.first { it.mode == 0 }.configs.first()
        // A bare FragmentActivity, taken to resumed by setup(), gives connect a Context and a
        // lifecycleScope whose coroutines run on the main thread.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each byte-count update bumps this counter; the test waits for three updates, so several
        // must arrive while the connection is up.
        var traffic = 0
        VpnStatusManager.addByteCountListener(object : VPN.TrafficListener {
            override fun onTrafficUpdate(speedIn: Long, speedOut: Long, total: Long) { traffic++ }
        })

        // The protocol is chosen before connect, so this run is expected to use the mode-0 config
        // read above.
        ProxyManager.selectProtocol("auto")
        // connect is launched and not awaited; from here on the test polls for state changes.
        activity.lifecycleScope.launch { ProxyManager.connect(activity) }
        assertTrue(idleUntil { ProxyManager.isConnected() })
        // While connected the engine's byte counts reach the app each second, and the
        // notification shows speed and total per direction.
        assertTrue(idleUntil { traffic >= 3 })
        val (title, text) = notification()
        assertEquals(app.getString(R.string.vpn_connected), title)
        // A tap on the notification opens the main screen.
        assertEquals(VpnActivity::class.java.name, shadowOf(posted().contentIntent).savedIntent.component?.className)
        // One direction, for example "1.2 Kbit/s (3.4 MB)" or "0 bit/s (0 B)": a number without
        // spaces, an optional unit prefix before bit/s, and the total in parentheses with an
        // optional prefix before B.
        val perDirection = "\\S+ \\w*bit/s \\(\\S+ \\w*B\\)"
        // matches() needs the whole text to fit, so nothing may come before the down arrow or
        // after the up figure; the text itself is the failure message.
        assertTrue(text, Regex("↓ $perDirection\\s+↑ $perDirection").matches(text))
        // The result, with the device info, for the server and port that the engine reached.
        assertTrue(idleUntil { connectReports().isNotEmpty() })
        // The latest report belongs to this connect, since no other connect has run yet in this
        // test.
        val report = connectReports().last()
        // Backend records each accepted TCP connection as ip:port, so the last accepted one must
        // be the server and port that the report names; this ties the report to the server the
        // engine really reached.
        assertEquals(Backend.requests().last { it.method == "TCP" }.path,
            "${report["server"].asString}:${report["port"].asString}")
        assertEquals(auto.port.toString(), report["port"].asString)
        assertEquals(auto.type == 1, report["isUseUdp"].asBoolean)
        assertEquals("openvpn", report["type"].asString)
        assertTrue(report["isSuccess"].asBoolean && report["time"].asLong >= 0)
        assertEquals(app.packageName, report["package_name"].asString)
        assertTrue(report.has("android_id") && report.has("sdk_int") && report.has("current_time"))

        // After disconnect the notification stays posted, with the app name as its title and the
        // not-connected text.
        activity.lifecycleScope.launch { ProxyManager.disconnect() }
        assertTrue(idleUntil { ProxyManager.vpnState.value == VPNState.NOT_CONNECTED })
        assertTrue(idleUntil { notification().second == app.getString(R.string.vpn_not_connected) })
        assertEquals(app.getString(R.string.app_name), notification().first)

        // Every task of the mode on a closed port: CONNECT_FAIL once, after the last task.
        val closed = List(2) { ServerSocket(0, 1, InetAddress.getLoopbackAddress()) }
            .onEach { it.close() }.map { it.localPort }
        // ServerSocket(0, ...) takes a free port, and closing it at once leaves nothing listening
        // there, so every attempt on either task is refused; the mode now holds only these two
        // tasks.
        ConfigManager.config.value = config.copy(connect_modes = listOf(
            ConnectMode(0, listOf(Config(closed[0], 0, 2), Config(closed[1], 1, 2)))))
        // Counting the reports first means only those from this connect are looked at below.
        val before = connectReports().size
        activity.lifecycleScope.launch { ProxyManager.connect(activity) }
        assertTrue(idleUntil { ProxyManager.vpnState.value == VPNState.CONNECT_FAIL })
        assertTrue(idleUntil { connectReports().size > before })
        // The extra wait gives any later report time to arrive, so single() proves that one
        // failure report is sent for the whole mode, not one per task.
        idleFor(500)
        val failed = connectReports().drop(before).single()
        // The report names the last task's port, closed[1], whose second argument of 1 matches
        // isUseUdp true below.
        assertEquals(closed[1].toString(), failed["port"].asString)
        assertTrue(failed["isUseUdp"].asBoolean)
        assertEquals(false, failed["isSuccess"].asBoolean)
        assertTrue(idleUntil { notification().second == app.getString(R.string.vpn_connect_fail) })
        // The original config goes back so the swapped modes do not reach later code in the same
        // process.
        ConfigManager.config.value = config
    }

    @Test
    fun bindingsOutliveReleaseReconnectAndEarlyDestroy() {
        hostVpn()
        // As on Android, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // A status service destroyed before any connect has no VPN to release, and nothing crashes.
        val crashes = mutableListOf<Throwable>()
        // Failures that reach the thread's uncaught-exception handler, as failures of coroutines
        // without a handler do, are collected here instead of ending the test; the old handler is
        // restored before the check.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        Robolectric.buildService(VpnStatusService::class.java).create().destroy()
        thread.uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)

        // A VPN released from its service while still running binds the engine again to stop it.
        val status = Robolectric.buildService(VpnStatusService::class.java).create().get()
        // The state is set by hand after connectWithService, so disconnect sees a running VPN
        // without a real engine behind it.
        val vpn = OpenVpn()
        var stopped: Result<Unit>? = null
        MainScope().launch {
            vpn.connectWithService(status)
            vpn.state = VPNState.CONNECTED
            vpn.onDetach()
            // runCatching keeps any failure of disconnect in the result, and getOrThrow rethrows
            // it on the test thread once the coroutine has finished.
            stopped = runCatching { vpn.disconnect() }
        }
        assertTrue(idleUntil { stopped != null })
        stopped!!.getOrThrow()
        assertEquals(VPNState.DISCONNECTING, vpn.state)

        // The bound service's process dies and Android connects it again.
        val holder = ServiceBindHolder<VpnStatusService.LocalBinder>(app)
        val intent = Intent(app, VpnStatusService::class.java)
        var bound = false
        // bind suspends until the service connects; bound turns true only after it returns.
        MainScope().launch { holder.bind(intent); bound = true }
        assertTrue(idleUntil { bound })
        // The last connection that Robolectric recorded is the one holder.bind made.
        val connection = shadowOf(app).boundServiceConnections.last()
        val name = ComponentName(app, VpnStatusService::class.java)
        // Calling both callbacks by hand replays a process death and a reconnect, with
        // status.onBind supplying the new binder; holder must count as bound again afterwards.
        connection.onServiceDisconnected(name)
        connection.onServiceConnected(name, status.onBind(intent))
        assertTrue(holder.isBound())

        // Factories of different VPN types are kept apart in the registry.
        assertNotEquals(OpenVpn.TYPE, object : VpnType() {})
    }
}
