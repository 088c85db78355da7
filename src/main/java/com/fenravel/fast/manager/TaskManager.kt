/*
 * Starts the app's background work in the fastClient scope: one loop reloads the remote config,
 * another refreshes the server list, and a one-shot job fetches IP info. The jobs share a
 * supervisorScope, so a failure in one does not cancel the others, and uncaught exceptions reach
 * CrashHandler.
 */
package com.fenravel.fast.manager

import app.network.ApiService
import com.fenravel.fast.net.fastClient
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object TaskManager : KoinComponent {

    /**
     * Each call launches a new, separate set of these jobs.
     */
    fun startTask() {
        fastClient.launch(CrashHandler()) {
            supervisorScope {
                // Refresh the remote config; the interval is configured in minutes
                launch {
                    while (this@launch.isActive) {
                        loadNetConfig()
                        // The interval is read again on each pass. For example, a request_interval
                        // of 5 gives 5*1000*60 = 300000 ms.
                        delay(
                            ConfigManager.config.value
                                .request_interval * 1000 * 60 * 1L
                        )
                    }
                }

                // Refresh the server list every 30 minutes
                launch {
                    while (this@launch.isActive) {
                        VpsManager.getNetVps()
                        delay(60 * 30 * 1000L)
                    }
                }

                launch {
                    // Runs once; if it throws, CrashHandler logs the error and the loops keep
                    // running.
                    ProxyManager.ipInfo = get<ApiService>().fetchIpInfo()
                }
            }
        }
    }

    /**
     * This handler is inherited by the child coroutines, which print and log any exception they do
     * not catch.
     */
    class CrashHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Timber.e(exception)
        }

    }

}
