/*
 * Collector that logs each current server it receives; VpsManager attaches it to currentServer.
 */
package com.fenravel.fast.manager

import com.fenravel.fast.net.Server
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class PriorServerLogger : FlowCollector<Server> {
    override suspend fun emit(value: Server) {
        Logger.log("current PriorServer ---$value")
    }
}
