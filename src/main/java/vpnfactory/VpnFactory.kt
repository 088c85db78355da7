package vpnfactory

import android.content.Context
import com.fenlador.vpncore.base.VPN
import tornetra.VpnType

/**
 * Makes the VPN of one type. VpnSdk.init finds the factories with ServiceLoader (META-INF/services),
 * registers each by its type and initializes it with the application context.
 */
interface VpnFactory {
    val type: VpnType

    fun create(): VPN

    fun initialize(context: Context)
}
