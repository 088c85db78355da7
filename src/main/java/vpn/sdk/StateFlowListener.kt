/*
 * Setting value replaces the state, and a value equal to the current one does not emit again to
 * collectors.
 */
package vpn.sdk

import com.fenlador.vpncore.base.VPN
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Passes each state that VpnStatusManager publishes on to a state flow.
 */
class StateFlowListener(private val flow: MutableStateFlow<VPN.VPNState>) {
    fun update(state: VPN.VPNState) {
        flow.value = state
    }
}
