// Stand-in for the OpenVPN engine's profile class: its name, its UUID, its connections and the intent
// that starts it in OpenVPNService.
package com.fenlador.openvpn.core;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {
    public static final String EXTRA_PROFILE_UUID = "com.fenlador.openvpn.profileUUID";

    public String mName;
    public Connection[] mConnections = new Connection[0];
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public Intent getStartServiceIntent(Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(EXTRA_PROFILE_UUID, mUuid.toString());
        return intent;
    }
}
