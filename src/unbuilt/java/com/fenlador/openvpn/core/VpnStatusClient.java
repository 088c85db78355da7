/*
 * Binds this process to the VPN status service and mirrors its state. When the service lives in
 * another process, the connection copies the last connected VPN and traffic history, registers a
 * ServiceStatusCallback for later updates and drains the log pipe the service returns. In the same
 * process it loads the log cache from logFile and registers itself as a VpnStatus listener, which
 * is removed again on disconnect. logItem then prints each item to logcat.
 */
package com.fenlador.openvpn.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

public final class VpnStatusClient implements VpnStatus.StatusListener {
    /**
     * Read only by the same-process path, which passes it to VpnStatus.initLogCache.
     */
    public File logFile;
    public Context context;
    public ServiceStatusCallback serviceStatusCallback = new ServiceStatusCallback();

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className,
                                             IBinder service) {
            IServiceStatus serviceStatus;
            if (service == null) {
                serviceStatus = null;
            } else {
                IInterface localInterface = service.queryLocalInterface("com.fenlador.openvpn.core.IServiceStatus");
                if (localInterface != null && localInterface instanceof IServiceStatus) {
                    serviceStatus = (IServiceStatus) localInterface;
                } else {
                    // With no local object the binder belongs to another process, so calls go
                    // through a proxy.
                    serviceStatus = new IServiceStatus.ServiceStatusStub.Proxy(service);
                }
            }

            if(service.queryLocalInterface("com.fenlador.openvpn.core.IServiceStatus") == null) {
                // Service runs in another process: read its log through the pipe
                try {
                    VpnStatus.setConnectedVPN(serviceStatus.getLastConnectedVpn());
                    VpnStatus.trafficHistory = serviceStatus.getTrafficHistory();

                    ParcelFileDescriptor pfd = serviceStatus.registerStatusCallback(serviceStatusCallback);
                    // Closed when the loop ends or a read fails.
                    try (DataInputStream inputStream = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(pfd))) {
                        // The pipe carries records as a two-byte length followed by that many
                        // bytes, ending with a length of Short.MAX_VALUE; an early end of stream
                        // raises EOFException, which the catch below handles.
                        short length = inputStream.readShort();
                        // Larger than any positive short length (at most 32,767), so each record
                        // fits; the loop blocks this callback until the terminator arrives or a
                        // read fails.
                        byte[] buffer = new byte[65336];

                        while(length != Short.MAX_VALUE) {
                            inputStream.readFully(buffer, 0, length);
                            LogItem logItem = new LogItem(buffer, length);
                            VpnStatus.newLogItem(logItem, false);
                            length = inputStream.readShort();
                        }
                    }
                } catch(RemoteException | IOException e) {
                    e.printStackTrace();
                    VpnStatus.logException(null, e);
                }
            } else {
                VpnStatus.initLogCache(logFile);
                // The listener set is guarded by the VpnStatus class lock, the same lock
                // onServiceDisconnected takes.
                synchronized (VpnStatus.class) {
                    VpnStatus.logListeners.add(VpnStatusClient.this);
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName component) {
            synchronized (VpnStatus.class) {
                VpnStatus.logListeners.remove(VpnStatusClient.this);
            }
        }
    };

    @Override
    public final void logItem(LogItem item) {
        // Maps log-level ordinals to logcat priorities: 0 info, 1 error, 3 verbose, 4 debug, and 2
        // or any other value warning.
        switch (item.logLevel.ordinal()) {
            case 0: {
                Log.i("OpenVPN", item.getString(context));
                break;
            }
            case 1: {
                Log.e("OpenVPN", item.getString(context));
                break;
            }
            case 3: {
                Log.v("OpenVPN", item.getString(context));
                break;
            }
            case 4: {
                Log.d("OpenVPN", item.getString(context));
                break;
            }
            default: {
                Log.w("OpenVPN", item.getString(context));
                break;
            }
        }
    }
}
