/*
 * Exposes the VPN state as a StateFlow. On first access, it registers a listener with
 * VpnStatusManager and seeds the flow with the manager's current state.
 */
package vpn.sdk

import android.os.Handler
import android.os.Looper
import com.fenlador.vpncore.base.VPN
import kotlinx.coroutines.flow.MutableStateFlow

object VpnStatusFlow {
    /**
     * VpnStatusManager posts its status callbacks through this handler.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    val stateFlow: MutableStateFlow<VPN.VPNState> = MutableStateFlow<VPN.VPNState>(VPN.VPNState.NOT_CONNECTED).apply {
        StateFlowListener(this).apply {
            VpnStatusManager.flowListeners.add(this)
            update(VpnStatusManager.state)
        }
    }
}
