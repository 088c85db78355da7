// Stand-in for the OpenVPN engine's com.fenlador.openvpn.core.VpnStatus: the hub that hands the
// engine's states (c_2.g, and the started profile through c_2.y) and byte counts (a_2.r: totals and
// the change since the last count) to the registered listeners.
package com.fenlador.openvpn.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface c_2 {
        void g(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void y(String uuid);
    }

    public interface a_2 {
        void r(long in, long out, long diffIn, long diffOut);
    }

    private static final CopyOnWriteArrayList<c_2> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<a_2> byteCountListeners = new CopyOnWriteArrayList<>();
    private static long lastIn, lastOut;

    public static void a(a_2 listener) {
        byteCountListeners.add(listener);
    }

    public static void b(c_2 listener) {
        stateListeners.add(listener);
    }

    public static void t(a_2 listener) {
        byteCountListeners.remove(listener);
    }

    public static void u(c_2 listener) {
        stateListeners.remove(listener);
    }

    static void updateStateString(String state, String message, ConnectionStatus level) {
        for (c_2 listener : stateListeners) {
            listener.g(state, message, 0, level, null);
        }
    }

    static void setConnectedVPN(String uuid) {
        for (c_2 listener : stateListeners) {
            listener.y(uuid);
        }
    }

    static synchronized void resetByteCount() {
        lastIn = 0;
        lastOut = 0;
    }

    static void updateByteCount(long in, long out) {
        long diffIn, diffOut;
        synchronized (VpnStatus.class) {
            diffIn = in - lastIn;
            diffOut = out - lastOut;
            lastIn = in;
            lastOut = out;
        }
        for (a_2 listener : byteCountListeners) {
            listener.r(in, out, diffIn, diffOut);
        }
    }
}
