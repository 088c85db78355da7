/*
 * Collector that logs each server list it receives; VpsManager attaches it to its servers flow
 * while loading.
 */
package com.fenravel.fast.manager

import com.fenravel.fast.net.Server
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class ServerListLogger : FlowCollector<List<Server>> {
    override suspend fun emit(value: List<Server>) {
        Logger.log("current Servers ---$value")
    }
}
