/*
 * connect turns the selected protocol's configs into one task each on the current server and
 * passes them to VpnHelper. A collector, started at the object's first use, watches the VPN state.
 * On CONNECTED it stamps connectTime and reports success, and on CONNECT_FAIL it reports failure.
 * connectStart, set just before connecting, gives each report its duration. The reported server
 * comes from the profile that OpenVpnFactory stored in ProfileHolder.
 */
package com.fenravel.fast.manager

import android.app.Activity
import android.content.Context
import app.network.ApiService
import app.network.DeviceInfoCollector
import com.fenlador.openvpn.OpenVpn
import com.fenlador.vpncore.VpnHelper
import com.fenlador.vpncore.base.VPN
import com.fenlador.vpncore.base.VPN.VPNState
import com.fenravel.fast.net.IpJsonResponse
import com.fenravel.fast.net.fastClient
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import model.VpnTask
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import session.ProfileHolder
import vpn.model.ServerEntry
import vpn.sdk.VpnStatusFlow

/**
 * The app's VPN hub over VpnHelper: connects the current server with the connect mode of the
 * selected protocol, and reports each connect result to the backend.
 */
object ProxyManager : KoinComponent {

    /**
     * The protocol tabs in the order of the config's connect modes: auto is mode 0, ikev2 1, udp 2,
     * tcp 3.
     */
    private val protocols = listOf("auto", "ikev2", "udp", "tcp")

    /**
     * This is the same flow as VpnStatusFlow's, so every reader sees one live state.
     */
    val vpnState: StateFlow<VPNState> = VpnStatusFlow.stateFlow

    /**
     * When the last connection was made (0 before any); the disconnect report shows the time since.
     */
    var connectTime = 0L

    var ipInfo: IpJsonResponse? = null

    private var protocol = "auto"
    private var connectStart = 0L
    /**
     * Built on the first connect or disconnect, with the Context taken from Koin.
     */
    private val vpnHelper by lazy { VpnHelper(get<Context>()) }

    /**
     * A StateFlow delivers only changed values, so the same state twice in a row gives a single
     * report.
     */
    init {
        fastClient.launch {
            vpnState.collect {
                when (it) {
                    VPNState.CONNECTED -> {
                        connectTime = System.currentTimeMillis()
                        postConnect(true)
                    }

                    VPNState.CONNECT_FAIL -> postConnect(false)
                    else -> {}
                }
            }
        }
    }

    /**
     * Handed over by VpnActivity when a protocol tab is tapped; the next connect uses its mode.
     */
    fun selectProtocol(protocol: String) {
        this.protocol = protocol
    }

    /**
     * Each config of the selected mode becomes one task on the current server; VpnStatusService
     * tries them in order until one connects.
     */
    suspend fun connect(activity: Activity) {
        val server = VpsManager.currentServer.value
        // indexOf turns the tab name into its mode number; for example, udp is 2. An unknown name
        // gives -1, and missing connect_modes gives null; both lead to an empty task list.
        val mode = ConfigManager.config.value.connect_modes?.find { it.mode == protocols.indexOf(protocol) }
        val tasks = mode?.configs.orEmpty().map {
            // Config type 1 is UDP, 0 TCP; the timeout is in seconds.
            val entry = ServerEntry(server.server_alias, server.server_ip, it.port.toString(), it.type == 1, it.timeout)
            VpnTask(OpenVpn.TYPE, listOf(entry))
        }
        // Stamped just before connecting; postConnect subtracts it to report how long the attempt
        // took.
        connectStart = System.currentTimeMillis()
        vpnHelper.autoConnect(activity, tasks)
    }

    suspend fun disconnect() {
        vpnHelper.disconnect()
    }

    @JvmStatic
    fun isConnected() = vpnState.value == VPNState.CONNECTED

    @JvmStatic
    fun isConnecting() = vpnState.value == VPNState.CONNECTING

    /**
     * Reports the connection the engine tried last (its profile's first one) with the device info.
     */
    private suspend fun postConnect(success: Boolean) {
        // With no profile, or no connection in it, nothing is reported.
        val connection = ProfileHolder.profile?.mConnections?.firstOrNull() ?: return
        val info = VPN.ConnectionInfo(
            connection.mServerName,
            connection.mServerPort,
            OpenVpn.TYPE,
            connection.mUseUdp,
            System.currentTimeMillis() - connectStart,
            success
        )
        // A failing device info lookup or request is only logged, so the exception cannot end the
        // state collector that called this.
        try {
            val body = DeviceInfoCollector.getDeviceInfo().apply {
                addProperty("server", info.server)
                addProperty("port", info.port)
                addProperty("type", info.type.toString())
                addProperty("isUseUdp", info.isUseUdp)
                addProperty("time", info.time)
                addProperty("isSuccess", info.isSuccess)
            }
            val response = get<ApiService>().postConnect(body)
            Logger.log("postConnect $info: ${response.status}")
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
