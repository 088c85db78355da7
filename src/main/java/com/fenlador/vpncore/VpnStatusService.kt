/*
 * Runs VPN connection tasks as an Android service on a coroutine scope bound to the main thread.
 * autoConnect resets the task queue and status callbacks, then autoConnectNext takes the head
 * task. If the current VPN has a different type, it replaces it with one built by the registered
 * factory, sets the state to CONNECTING and connects. Clients reach these jobs through
 * LocalBinder. onCreate must run before any call, and onDestroy detaches the VPN and cancels the
 * scope.
 */
package com.fenlador.vpncore

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.fenlador.vpncore.base.VPN
import com.fenlador.vpncore.base.VPN.VPNState
import executor.TaskExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import model.VpnTask
import notification.NotificationHelper
import vpn.sdk.VpnFactoryRegistry
import vpn.sdk.VpnStatusManager
import java.util.LinkedList

class VpnStatusService : Service() {
    private val binder = LocalBinder()
    val mainHandler = Handler(Looper.getMainLooper())
    
    private lateinit var executor: TaskExecutor
    lateinit var notificationManager: NotificationHelper
    
    @Volatile
    private lateinit var vpn: VPN
    
    var autoConnecting = false
    internal var pendingTasks: TaskQueue? = null

    /**
     * The returned job completes once the first task's connect call returns; an empty list only
     * resets the flag, queue and callbacks.
     */
    fun autoConnect(tasks: List<VpnTask>): Job = executor.scope.launch {
        this@VpnStatusService.autoConnecting = true
        pendingTasks = null
        VpnStatusManager.statusCallbacks.clear()
        pendingTasks = TaskQueue(tasks)
        pendingTasks?.let { 
            if (it.tasks.isNotEmpty()) autoConnectNext().join()
        }
    }

    fun autoConnectNext(): Job = executor.scope.launch {
        // Precondition: pendingTasks is set and non-empty; each call consumes one task from the
        // head of the queue.
        val task = pendingTasks!!.tasks.poll()!!
        val type = task.type
        
        // Replace the current VPN unless it already has the task's type
        if (!(::vpn.isInitialized && vpn.type == type)) {
            // Joined so the old VPN is disconnected and detached, and the new one assigned, before
            // servers are pushed below. For example, a current type A with a task of type B
            // disconnects A if it is running, detaches it, then creates and attaches B.
            executor.scope.launch {
                if (::vpn.isInitialized) {
                    if (vpn.isRunning()) {
                        disconnect().join()
                    }
                    vpn.onDetach()
                }
                
                // An unregistered type throws here inside the coroutine, leaving the previous VPN
                // detached.
                val factory = VpnFactoryRegistry.factoriesByType[type]
                    ?: throw NoSuchElementException("can`t find VpnFactory, type=$type")
                val newVpn = factory.create()
                newVpn.connectWithService(this@VpnStatusService)
                vpn = newVpn
                VpnStatusManager.setVpnType(newVpn.type)
            }.join()
        }

        val servers = task.servers
        VpnStatusManager.updateState(VPNState.CONNECTING)
        vpn.updateServers(servers)
        vpn.connect()
    }

    override fun onCreate() {
        super.onCreate()
        // Main.immediate runs launched work on the main thread, starting it inline when already
        // there.
        executor = TaskExecutor(Dispatchers.Main.immediate)
        notificationManager = NotificationHelper(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        executor.launchAndClose()
    }

    // Releases the VPN, if one was ever set, then cancels the executor's scope
    private fun TaskExecutor.launchAndClose() {
        val executor = this
        executor.scope.launch {
            if (::vpn.isInitialized) vpn.onDetach()
            val scope = executor.scope
            val job = scope.coroutineContext[Job]
                ?: error("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent falls back to the default handling.
        if (intent == null) return super.onStartCommand(null, flags, startId)
        if (ACTION_START_SERVICE == intent.action) {
            // Only ACTION_START_SERVICE promotes the service to the foreground, and
            // START_NOT_STICKY keeps the system from restarting it after a kill.
            startForeground(SERVICE_NOTIFICATION, updateNotification(VpnStatusManager.state))
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder = binder

    fun updateNotification(state: VPNState): Notification {
        val notificationFactory = VpnFactoryRegistry.notificationFactory
        // The same notification is shown and returned, so startForeground reuses it.
        val notification = notificationFactory.createNotification(this, state)
        notificationManager.show(notification)
        return notification
    }

    inner class LocalBinder : Binder() {
        var autoConnecting: Boolean
            get() = this@VpnStatusService.autoConnecting
            set(value) {
                this@VpnStatusService.autoConnecting = value
            }

        // Deferred forms for VpnHelper, which awaits them from another scope.
        fun autoConnectAsync(tasks: List<VpnTask>) = executor.scope.async { autoConnect(tasks).join() }

        fun disconnectAsync() = executor.scope.async { disconnect().join() }
    }

    /**
     * Requires vpn to be initialized, so it is only valid after a task has attached one.
     */
    private fun disconnect(): Job = executor.scope.launch {
        vpn.disconnect()
    }

    internal class TaskQueue(allTasks: List<VpnTask>) {
        val tasks = LinkedList(allTasks)
    }

    companion object {
        const val ACTION_START_SERVICE = "ACTION_START_SERVICE"
        const val SERVICE_NOTIFICATION = 876
    }
}
