/*
 * Holds only the callback type; as a fun interface it can be given as a lambda.
 */
package vpn.sdk

import com.fenlador.vpncore.base.VPN

object VpnManager {
    /**
     * Told each state change on the main thread; VpnStatusService clears these at each auto-connect.
     */
    fun interface StatusCallback {
        fun onStatusChanged(state: VPN.VPNState)
    }
}
