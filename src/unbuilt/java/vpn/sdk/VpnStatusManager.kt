package vpn.sdk

import com.fenlador.vpncore.base.VPN
import java.util.LinkedList

/**
 * Holds the latest state and traffic counters. Only this object changes them.
 */
object VpnStatusManager {
    var state: VPN.VPNState = VPN.VPNState.NOT_CONNECTED
        private set
    var bytesIn: Long = 0; private set
    var bytesOut: Long = 0; private set
    var elapsedTime: Long = 0; private set
    var lastUpdate: Long = 0; private set

    internal val flowListeners = LinkedList<StateFlowListener>()
    private val statusCallbacks = ArrayList<VpnManager.StatusCallback>()
    private val byteCountListeners = LinkedList<VPN.TrafficListener>()

    fun addByteCountListener(byteCountListener: VPN.TrafficListener) {
        byteCountListeners.add(byteCountListener)
        // A new listener gets the current counters at once, in the order in, elapsed time, out.
        byteCountListener.onTrafficUpdate(bytesIn, elapsedTime, bytesOut)
    }

    fun updateState(newState: VPN.VPNState) {
        // An update with the same state is dropped, so listeners see only real changes.
        if (state != newState) {
            state = newState
            // The message is built but not logged.
            "Core VpnStatusManager, state change, state=$newState"
            // Listeners run on the main thread after the field is already set.
            VpnStatusFlow.mainHandler.post {
                statusCallbacks.forEach { it.onStatusChanged(newState) }
                flowListeners.forEach { it.update(newState) }
            }
        }
    }
}
