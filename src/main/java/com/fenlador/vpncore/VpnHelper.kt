/*
 * Connects and disconnects the VPN through a bound VpnStatusService, using the shared
 * VpnStatusManager.state to decide whether a call has anything to do. autoConnect first makes sure
 * VPN permission is granted, then binds if needed and awaits autoConnectAsync. disconnect binds
 * too, marks the state DISCONNECTING and awaits disconnectAsync.
 */
package com.fenlador.vpncore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.fragment.app.FragmentActivity
import com.fenlador.vpncore.base.VPN
import com.fenlador.vpncore.util.ServiceBindHolder
import callback.PermissionCallback
import vpn.sdk.VpnStatusManager
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger.log
import model.VpnTask
import permission.PermissionFragment

class VpnHelper(private val context: Context) {

    /**
     * Binding always uses the constructor's context, not the context passed to autoConnect or
     * checkAndRequestPermission.
     */
    private val serviceBindHolder = ServiceBindHolder<VpnStatusService.LocalBinder>(context)

    suspend fun autoConnect(context:Context, task: List<VpnTask>) {
        if (!checkAndRequestPermission(context)) {
            return
        }
        // Only NOT_CONNECTED and CONNECT_FAIL start a connection; any other state returns without
        // action.
        when(VpnStatusManager.state) {
            VPN.VPNState.NOT_CONNECTED, VPN.VPNState.CONNECT_FAIL -> {
                checkBind()
                // getService() must be non-null once checkBind returns, otherwise the !! throws a
                // NullPointerException.
                serviceBindHolder.getService()!!.autoConnectAsync(task).await()
            }
            else -> return
        }
    }

    suspend fun disconnect() {
        if (VpnStatusManager.state == VPN.VPNState.DISCONNECTING) {
            return
        }
        when(VpnStatusManager.state) {
            VPN.VPNState.NOT_CONNECTED, VPN.VPNState.CONNECT_FAIL -> return
            else -> {
                checkBind()
                with(serviceBindHolder.getService()!!) {
                    autoConnecting = false
                    // Setting DISCONNECTING before awaiting makes a second concurrent disconnect
                    // return at the first check.
                    VpnStatusManager.updateState(VPN.VPNState.DISCONNECTING)
                    disconnectAsync().await()
                }
            }
        }
    }

    // Returns true if the service was already bound; otherwise binds it and returns false.
    suspend fun checkBind():Boolean {
        return if (!serviceBindHolder.isBound()) {
            val intent = Intent(context, VpnStatusService::class.java)
            serviceBindHolder.bind(intent)
            false
        } else {
            true
        }
    }

    /**
     * VpnService.prepare returns null when consent is already granted, giving true at once.
     * Otherwise a FragmentActivity suspends here until PermissionFragment's callback resumes the
     * continuation with the user's answer.
     */
    suspend fun checkAndRequestPermission(context:Context):Boolean {
        val intent = VpnService.prepare(context)
        return if (intent != null) {
            if (context is FragmentActivity) {
                val result = suspendCancellableCoroutine<Boolean> {
                    val callback = PermissionCallback(it)
                    val permissionFragment = PermissionFragment()
                    permissionFragment.callback = callback
                    with(context.supportFragmentManager) {
                        beginTransaction().apply {
                            add(android.R.id.content,permissionFragment)
                        }.commit()
                    }
                }
                log("Core VpnHelper: connectWithCheck, requestPermission result=" + result)
                result
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // This path cannot await the user's answer, so it reports false.
                if (context !is Activity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                false
            }
        } else true
    }
}
