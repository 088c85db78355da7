/*
 * initialize builds a fresh VpnProfile from the app's package name and stores it in ProfileHolder,
 * where ProxyManager later reads the connection it reports. Each call replaces the previous
 * profile.
 */
package com.fenlador.openvpn

import android.content.Context
import com.fenlador.openvpn.core.VpnProfile
import com.fenlador.vpncore.base.VPN
import session.ProfileHolder
import tornetra.VpnType
import vpnfactory.VpnFactory

/**
 * Registered for ServiceLoader in META-INF/services/vpnfactory.VpnFactory: makes the OpenVpn VPN and
 * gives the engine the profile it starts; each task's servers become the profile's connections.
 */
class OpenVpnFactory : VpnFactory {
    override val type: VpnType
        get() = OpenVpn.TYPE

    override fun create(): VPN = OpenVpn()

    override fun initialize(context: Context) {
        ProfileHolder.profile = VpnProfile(context.packageName)
    }
}
