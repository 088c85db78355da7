/*
 * Receives status callbacks from the VPN service over binder and forwards each one unchanged to
 * the matching static VpnStatus method in this process.
 */
package com.fenlador.openvpn.core;

import android.content.Intent;
import android.os.RemoteException;

public final class ServiceStatusCallback extends IStatusCallbacks.Stub {
    @Override
    public final void updateByteCount(long inBytes, long outBytes) throws RemoteException {
        VpnStatus.updateByteCount(inBytes, outBytes);
    }

    @Override
    public final void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level, Intent intent) throws RemoteException {
        VpnStatus.updateStateString(state, logMessage, localizedResId, level, intent);
    }

    @Override
    public final void logMessage(String message) throws RemoteException {
        VpnStatus.setConnectedVPN(message);
    }

    @Override
    public final void addLogItem(LogItem logItem) throws RemoteException {
        VpnStatus.newLogItem(logItem, false);
    }
}
