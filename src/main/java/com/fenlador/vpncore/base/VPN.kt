/*
 * Defines the contract each VPN implementation fulfils: it is attached to a VpnStatusService,
 * given servers through updateServers, then connected, and it reports progress through the nested
 * state and traffic listener types.
 */
package com.fenlador.vpncore.base

import com.fenlador.vpncore.VpnStatusService
import vpn.model.ServerEntry
import tornetra.VpnType

interface VPN {
    interface StateListener {
        fun onStateChanged(state: VPNState)
    }

    interface TrafficListener {
        fun onTrafficUpdate(speedIn: Long, speedOut: Long, total: Long)
    }

    /**
     * Holds one connection attempt: the endpoint, the protocol type, whether UDP was used, a time
     * value and whether the attempt succeeded.
     */
    data class ConnectionInfo(
        val server: String,
        val port: String,
        val type: VpnType,
        val isUseUdp: Boolean,
        val time: Long,
        val isSuccess: Boolean
    )

    enum class VPNState {
        CONNECTED,
        CONNECTING,
        CONNECT_FAIL,
        DISCONNECTING,
        NOT_CONNECTED
    }

    val type: VpnType

    fun isRunning(): Boolean

    /** Releases this VPN: undoes connectWithService (its binding and listeners). */
    suspend fun onDetach()

    suspend fun disconnect()

    suspend fun connectWithService(service: VpnStatusService)

    fun updateServers(servers: List<ServerEntry>)

    /** Starts the connection to the servers last set by updateServers. */
    fun connect()
}
