package vpn.sdk

import com.fenlador.vpncore.base.VPN
import tornetra.VpnType
import java.util.LinkedList

/**
 * Holds the latest state and traffic counters. Only this object changes them.
 */
object VpnStatusManager {
    var state: VPN.VPNState = VPN.VPNState.NOT_CONNECTED
        private set
    var bytesIn: Long = 0; private set
    var diffIn: Long = 0; private set
    var bytesOut: Long = 0; private set
    var diffOut: Long = 0; private set

    internal val flowListeners = LinkedList<StateFlowListener>()
    internal val statusCallbacks = ArrayList<VpnManager.StatusCallback>()
    private val byteCountListeners = LinkedList<VPN.TrafficListener>()

    fun addByteCountListener(byteCountListener: VPN.TrafficListener) {
        byteCountListeners.add(byteCountListener)
        // A new listener gets the current counters at once: changes in and out, then the traffic.
        byteCountListener.onTrafficUpdate(diffIn, diffOut, bytesIn + bytesOut)
    }

    fun removeByteCountListener(byteCountListener: VPN.TrafficListener) {
        byteCountListeners.remove(byteCountListener)
    }

    /**
     * The engine's byte counts, kept in the order it reports them: the totals in and out since the
     * connect, then the change of each since its last count. The notification reads them in this
     * order; the byte-count listeners get the changes as download and upload speed and the sum of
     * the totals as the traffic.
     */
    internal fun updateByteCount(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long) {
        this.bytesIn = bytesIn
        this.bytesOut = bytesOut
        this.diffIn = diffIn
        this.diffOut = diffOut
        byteCountListeners.forEach {
            it.onTrafficUpdate(diffIn, diffOut, bytesIn + bytesOut)
        }
    }

    var vpnType: VpnType? = null
        private set

    fun setVpnType(type: VpnType) {
        vpnType = type
    }

    fun updateState(newState: VPN.VPNState) {
        // An update with the same state is dropped, so listeners see only real changes.
        if (state != newState) {
            state = newState
            // Listeners run on the main thread after the field is already set.
            VpnStatusFlow.mainHandler.post {
                statusCallbacks.forEach { it.onStatusChanged(newState) }
                flowListeners.forEach { it.update(newState) }
            }
        }
    }
}
