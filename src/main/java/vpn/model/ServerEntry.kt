package vpn.model

/**
 * A server as the VPN gets it: the profile name, host, port, UDP or TCP and the connect timeout in
 * seconds.
 */
data class ServerEntry(
    val name: String,
    val serverName: String,
    val serverPort: String,
    val useUdp: Boolean,
    val connectTimeout: Int
)
