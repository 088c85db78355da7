/*
 * Hands every value emitted by ConfigManager.config to a new LocalConfigCollector, suspending
 * while collection runs.
 */
package com.fenravel.fast.manager

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.localConfigCollectBlock() {
    ConfigManager.config.collect(LocalConfigCollector())
}
