/*
 * coroutineScope makes this return only after both launched children complete.
 */
package com.fenravel.fast.manager

import kotlinx.coroutines.coroutineScope

suspend fun loadLocalConfig() = coroutineScope {
    //加载配置
    localConfigLaunchBlock()
}
