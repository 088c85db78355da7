// Stand-in for the OpenVPN engine's com.fenlador.openvpn.core.Connection: one remote server of a
// profile (host, port, UDP or TCP, connect timeout in seconds).
package com.fenlador.openvpn.core;

import java.io.Serializable;

public class Connection implements Serializable {
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    public int mConnectTimeout;
}
