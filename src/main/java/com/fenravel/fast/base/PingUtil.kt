/*
 * Times a reachability check of one address or host name.
 */
package com.fenravel.fast.base

import java.net.InetAddress

/**
 * Measures how long an address takes to answer.
 */
object PingUtil {

    private const val TIMEOUT_MS = 2000

    /** The delay given to an address that does not answer within the timeout. */
    private const val UNREACHABLE_MS = 9999

    /**
     * The delay in ms of reaching [ip], or 9999 when it cannot be reached.
     */
    fun ping(ip: String): Int {
        return try {
            // The clock starts before the name lookup, so for a host name the result includes the
            // time spent resolving it.
            val start = System.currentTimeMillis()
            // isReachable waits at most 2000 ms and returns false when no answer comes by then.
            if (InetAddress.getByName(ip).isReachable(TIMEOUT_MS)) {
                (System.currentTimeMillis() - start).toInt()
            } else {
                UNREACHABLE_MS
            }
        } catch (e: Exception) {
            // A name that cannot be resolved throws, and is treated like no answer.
            UNREACHABLE_MS
        }
    }
}
