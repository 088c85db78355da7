// Stand-in for the OpenVPN engine's com.fenlador.openvpn.core.OpenVPNService. A device-level engine
// is not rebuilt and no tunnel is made: started with a profile's intent (VpnProfile.r) it reports
// START, then CONNECTING, then CONNECTED when the host of the profile's first connection answers a
// TCP connect on its port within the connection's timeout, else NOTCONNECTED; while connected it
// reports the app's byte counts (TrafficStats for the app's uid, counted from the connect) every
// second. stopVPN(...) on its binder (bound with START_SERVICE) stops it and reports NOTCONNECTED.
package com.fenlador.openvpn.core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import profiles.ProfileStore;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "com.fenlador.openvpn.START_SERVICE";
    private static final String TAG = "OpenVPNService";

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return OpenVPNService.this.stopVPN();
        }
    };

    private final ScheduledExecutorService counter = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "openvpn-bytecount");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> byteCount;
    // Raised by every start and stop: an attempt that was stopped or replaced reports nothing more.
    private int session;

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(VpnProfile.EXTRA_PROFILE_UUID);
        VpnProfile profile = uuid == null ? null : ProfileStore.getInstance(this).profiles.get(uuid);
        if (profile == null) {
            // Not a profile's start intent: nothing to start.
            Log.i(TAG, "no profile to start: " + intent);
            return START_NOT_STICKY;
        }
        final int id;
        synchronized (this) {
            id = ++session;
            cancelByteCount();
        }
        Thread thread = new Thread(() -> connect(profile, id), "openvpn-connect");
        thread.setDaemon(true);
        thread.start();
        return START_NOT_STICKY;
    }

    private void connect(VpnProfile profile, int id) {
        VpnStatus.setConnectedVPN(profile.getUUID().toString());
        report(id, "START", "Starting " + profile.mName, ConnectionStatus.START);
        Connection connection = profile.mConnections.length > 0 ? profile.mConnections[0] : null;
        if (connection == null) {
            report(id, "NOTCONNECTED", "No connection in " + profile.mName, ConnectionStatus.NOTCONNECTED);
            return;
        }
        String remote = connection.mServerName + ":" + connection.mServerPort;
        report(id, "CONNECTING", "Connecting to " + remote, ConnectionStatus.CONNECTING_NO_SERVER_REPLY_YET);
        boolean answered;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(connection.mServerName, Integer.parseInt(connection.mServerPort)),
                    connection.mConnectTimeout * 1000);
            answered = true;
        } catch (IOException | IllegalArgumentException e) {
            Log.i(TAG, "no answer from " + remote + ": " + e);
            answered = false;
        }
        synchronized (this) {
            if (!answered) {
                report(id, "NOTCONNECTED", "No answer from " + remote, ConnectionStatus.NOTCONNECTED);
                return;
            }
            if (!report(id, "CONNECTED", "Connected to " + remote, ConnectionStatus.CONNECTED)) {
                return;
            }
            final long rx = rxBytes();
            final long tx = txBytes();
            VpnStatus.resetByteCount();
            byteCount = counter.scheduleAtFixedRate(() -> {
                synchronized (OpenVPNService.this) {
                    if (id == session) {
                        VpnStatus.updateByteCount(rxBytes() - rx, txBytes() - tx);
                    }
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    // Reports the state unless the attempt was stopped or replaced meanwhile; true when reported.
    private synchronized boolean report(int id, String state, String message, ConnectionStatus level) {
        if (id != session) {
            return false;
        }
        Log.i(TAG, state + ": " + message);
        VpnStatus.updateStateString(state, message, level);
        return true;
    }

    private synchronized boolean stopVPN() {
        session++;
        cancelByteCount();
        Log.i(TAG, "NOTCONNECTED: stopped");
        VpnStatus.updateStateString("NOTCONNECTED", "Stopped", ConnectionStatus.NOTCONNECTED);
        return true;
    }

    private void cancelByteCount() {
        if (byteCount != null) {
            byteCount.cancel(false);
            byteCount = null;
        }
    }

    private static long rxBytes() {
        return Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    private static long txBytes() {
        return Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            session++;
            cancelByteCount();
        }
        counter.shutdownNow();
        super.onDestroy();
    }
}
