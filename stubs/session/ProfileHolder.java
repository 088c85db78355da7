// Stand-in for the OpenVPN engine's holder of the profile that the VPN starts (session.ProfileHolder):
// the OpenVpn factory gives it the profile, OpenVpn fills its connections and starts it.
package session;

import com.fenlador.openvpn.core.VpnProfile;

public final class ProfileHolder {
    public static VpnProfile profile;

    private ProfileHolder() {
    }
}
