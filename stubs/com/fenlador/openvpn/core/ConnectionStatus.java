// Stand-in for the OpenVPN engine's com.fenlador.openvpn.core.ConnectionStatus: the connection levels
// that the engine reports with each state, in the engine's order (OpenVpn maps them by ordinal).
package com.fenlador.openvpn.core;

public enum ConnectionStatus {
    CONNECTED,
    VPNPAUSED,
    CONNECTING_SERVER_REPLIED,
    CONNECTING_NO_SERVER_REPLY_YET,
    NONETWORK,
    NOTCONNECTED,
    START,
    AUTH_FAILED,
    WAITING_FOR_USER_INPUT,
    UNKNOWN
}
