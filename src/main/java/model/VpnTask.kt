package model

import tornetra.VpnType
import vpn.model.ServerEntry

/**
 * One connect attempt of an auto-connect: the VPN type to use and the servers it is given.
 */
data class VpnTask(val type: VpnType, val servers: List<ServerEntry>)
