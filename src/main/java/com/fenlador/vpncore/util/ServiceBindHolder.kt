/*
 * Turns Android's callback-based service binding into a suspending call. bind and unBind run under
 * one mutex. bind suspends until BindConnection.onServiceConnected stores the converted binder in
 * service and resumes the pending continuation. Every connect also starts VpnStatusService, in the
 * foreground on Android O and later. On disconnect, onUnBind receives the old service before it is
 * cleared.
 */
package com.fenlador.vpncore.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.fenlador.vpncore.VpnStatusService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServiceBindHolder<B>(
    private val context: Context,
    private val bind: (IBinder) -> B = { it as B },
    private val onUnBind: (B) -> Unit = { _ -> }
) {
    // Written from the connection callbacks and read by isBound and getService from any thread,
    // hence volatile.
    @Volatile
    private var service: B? = null

    private var pendingBind: Continuation<Unit>? = null

    private val tag = "ServiceBindHolder"

    private val mutex = Mutex()
    private val connection: ServiceConnection = BindConnection()

    // Skips binding when a service is already held, and the mutex keeps two callers from binding
    // at once.
    suspend fun bind(intent: Intent) = mutex.withLock {
        if (!isBound()) {
            bindService(intent)
        }
    }

    private suspend fun bindService(intent: Intent) {
        suspendCoroutine<Unit> { cont ->
            pendingBind = cont
            try {
                Log.d(tag, "bindService, thread = ${Thread.currentThread().name}")
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            } catch (ex: Exception) {
                // A synchronous failure from bindService is rethrown to the caller of bind rather
                // than leaving it suspended.
                pendingBind = null
                cont.resumeWithException(ex)
            }
        }
    }

    suspend fun unBind() = mutex.withLock {
        if (isBound()) {
            context.unbindService(connection)
            // Cleared here because unbindService does not trigger onServiceDisconnected, so
            // onUnBind is not called on this path.
            service = null
            pendingBind = null
        }
    }

    fun isBound(): Boolean = service != null

    fun getService(): B? = service

    private inner class BindConnection : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Log.d(tag, "onServiceConnected, thread = ${Thread.currentThread().name}")
            service = bind(iBinder)
            val intent = Intent(context, VpnStatusService::class.java)
            intent.action = VpnStatusService.ACTION_START_SERVICE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
            // Cleared before resuming: after the service's process dies, the system connects again
            // and the bind that waited here has long been resumed.
            pendingBind?.let { pendingBind = null; it.resume(Unit) }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.d(tag, "onServiceDisconnected, thread = ${Thread.currentThread().name}")
            onUnBind(service!!)
            service = null
        }
    }
}
