/*
 * Launches the config listener and the local fallback load as concurrent children of the receiver
 * scope, without waiting for either.
 */
package com.fenravel.fast.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.localConfigLaunchBlock() {
    launch {
        //监听配置更新
        localConfigCollectBlock()
    }
    launch {
        //配置更新
        localConfigFallbackBlock()
    }
}
