/*
 * Adapts the OpenVPN engine to the app's VPN interface. connect saves the held profile and starts
 * the engine's service, and disconnect binds that service if needed and asks it to stop. Engine
 * state and traffic arrive through the static VpnStatus listeners registered in connectWithService
 * and removed in onDetach. updateState maps the engine's levels to VPN states and passes them to
 * applyState, which publishes them and posts a notification update. connectWithService has to run
 * before the other calls, since they rely on statusService, appContext and serviceHolder being
 * set.
 */
package com.fenlador.openvpn

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import com.fenlador.openvpn.core.ConnectionStatus
import com.fenlador.openvpn.core.IOpenVPNServiceInternal
import com.fenlador.openvpn.core.OpenVPNService
import com.fenlador.openvpn.core.VpnStatus
import com.fenlador.vpncore.VpnStatusService
import com.fenlador.vpncore.base.VPN
import com.fenlador.vpncore.util.ServiceBindHolder
import profiles.ProfileStore
import vpn.model.ServerEntry
import session.ProfileHolder
import vpn.sdk.VpnFactoryRegistry
import vpn.sdk.VpnStatusManager
import tornetra.VpnType

class OpenVpn : VPN, VpnStatus.StateListener, VpnStatus.ByteCountListener {

    companion object {

        val TYPE = OpenVpnType()
    }

    private var statusService: VpnStatusService? = null

    // Kept after onDetach, so that disconnect can bind the engine's service again.
    private lateinit var appContext: Context

    var state: VPN.VPNState? = null

    private lateinit var serviceHolder: ServiceBindHolder<IOpenVPNServiceInternal>

    /**
     * Replaces serviceHolder with a new holder on every call; disconnect calls this only when the
     * current holder reports that it is not bound.
     */
    private suspend fun bindVpnService() {
        val context = appContext
        val intent = Intent(context, OpenVPNService::class.java)
        intent.action = "com.fenlador.openvpn.START_SERVICE"

        serviceHolder = ServiceBindHolder(context, { binder ->
            // 同进程时直接使用本地接口，否则通过代理跨进程调用
            val localInterface = binder.queryLocalInterface("com.fenlador.openvpn.core.IOpenVPNServiceInternal")
            if (localInterface != null && localInterface is IOpenVPNServiceInternal) localInterface
            else IOpenVPNServiceInternal.Stub.Proxy(binder)
        })

        serviceHolder.bind(intent)
    }

    /**
     * Only CONNECTED and CONNECTING count as running. A null state before any update, or
     * DISCONNECTING, counts as idle, so a second disconnect during disconnection returns at once.
     */
    override fun isRunning(): Boolean {
        return when (state) {
            VPN.VPNState.CONNECTED,
            VPN.VPNState.CONNECTING -> true
            else -> false
        }
    }

    override suspend fun onDetach() {
        serviceHolder.unBind()
        statusService = null
        VpnStatus.removeStateListener(this)
        VpnStatus.removeByteCountListener(this)
    }

    override suspend fun disconnect() {
        if (!isRunning()) {
            return
        }

        // onDetach unbinds the holder, so the service is bound again from the retained appContext
        // before stopVPN is called.
        if (!serviceHolder.isBound()) {
            bindVpnService()
        }

        try {
            // The state becomes DISCONNECTING before the remote call, so isRunning is false from
            // here on even if stopVPN throws a RemoteException, which is only printed.
            applyState(VPN.VPNState.DISCONNECTING)
            val service = serviceHolder.getService()!!
            service.stopVPN(true)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override suspend fun connectWithService(statusService: VpnStatusService) {
        this.statusService = statusService
        appContext = statusService.applicationContext

        // Registering before binding means state and byte-count changes reach this object from
        // this point on.
        VpnStatus.addStateListener(this)
        VpnStatus.addByteCountListener(this)

        // 绑定 OpenVpn 服务，openvpn 服务中的 VPN 的状态实时通知
        bindVpnService()
    }

    override fun connect() {
        if (isRunning()) {
            return
        }

        // A missing profile is reported through applyState, so during auto-connect it moves on to
        // the next pending task.
        if (ProfileHolder.profile == null) {
            applyState(VPN.VPNState.CONNECT_FAIL)
            return
        }

        ProfileHolder.profile?.let {

            val manager = ProfileStore.getInstance(statusService!!.applicationContext)
            // Stores the profile under its UUID string, replacing any entry with the same UUID,
            // and saves both the list and the profile before the start intent is built.
            manager.profiles[it.getUUID().toString()] = it
            manager.saveProfileList(statusService!!.applicationContext)
            manager.saveProfile(statusService!!.applicationContext, it)
        }

        val intent = ProfileHolder.profile?.getStartServiceIntent(statusService)

        // connect does not set CONNECTING itself; the state advances only when the engine reports
        // START or a CONNECTING level through updateState.
        statusService!!.startService(intent)
    }

    /**
     * OpenVpn 服务状态改变的监听
     */
    override fun updateState(state: String,
                             logmessage: String,
                             interactiveResult: Int,
                             level: ConnectionStatus,
                             intent: Intent?) {
        val connectFail = VPN.VPNState.CONNECT_FAIL
        val notConnected = VPN.VPNState.NOT_CONNECTED
        val connecting = VPN.VPNState.CONNECTING

        // 按 ConnectionStatus 映射到 VPN 状态
        var nextState = when (level) {
            // Levels not listed return null and leave the state untouched.
            ConnectionStatus.CONNECTED -> VPN.VPNState.CONNECTED
            ConnectionStatus.NOTCONNECTED -> notConnected
            ConnectionStatus.CONNECTING_SERVER_REPLIED,
            ConnectionStatus.CONNECTING_NO_SERVER_REPLY_YET,
            ConnectionStatus.START -> connecting
            ConnectionStatus.AUTH_FAILED -> connectFail
            else -> null
        }

        // Levels that map to the current state are dropped, so CONNECTING_NO_SERVER_REPLY_YET
        // followed by CONNECTING_SERVER_REPLIED yields one CONNECTING update.
        if (nextState != null && this.state != nextState) {
            val curState = this.state

            // 从连接中直接变为未连接，视为连接失败
            if (curState == connecting && nextState == notConnected) {
                // For example, from CONNECTING a NOTCONNECTED level applies CONNECT_FAIL, while
                // from CONNECTED the same level applies NOT_CONNECTED.
                nextState = connectFail
            }

            applyState(nextState)
        }
    }

    override fun updateServers(connections: List<ServerEntry>) {

        // Without a held profile the server list is ignored.
        val profile = ProfileHolder.profile ?: return

        // Builds one engine Connection per entry, in list order.
        val connectionArray = Array(connections.size) {
            val entry = connections[it]
            com.fenlador.openvpn.core.Connection().apply {
                mServerName = entry.serverName
                mServerPort = entry.serverPort
                mUseUdp = entry.useUdp
                mConnectTimeout = entry.connectTimeout
            }
        }

        // An empty list keeps the profile name but still installs an empty connection array.
        if (connections.isNotEmpty()) {
            profile.mName = connections[0].name
        }
        profile.mConnections = connectionArray
    }

    /**
     * 设置 VPN 连接状态，statusService 作为消息代理桥
     */
    private fun applyState(newState: VPN.VPNState) {
        // The state is set before the null check, so isRunning follows it even when no
        // statusService is attached.
        state = newState

        val service = statusService ?: return

        // 自动连接中的特殊处理
        if (service.autoConnecting) {
            // With two pending tasks, CONNECT_FAIL starts the next attempt and publishes nothing;
            // with none left, auto-connect ends and the failure is published.
            if (newState == VPN.VPNState.CONNECT_FAIL) {
                val tasks = service.pendingTasks
                if (tasks != null && tasks.tasks.isNotEmpty()) {
                    // 如果任务队列不为空，继续下一个
                    service.autoConnectNext()
                    return
                } else {
                    // 任务队列为空或null -> 真正全部连接失败
                    service.autoConnecting = false
                    // 继续执行后续代码通知状态
                }
            } else if (newState == VPN.VPNState.NOT_CONNECTED) {
                // 中间状态忽略
                return
            } else if (newState == VPN.VPNState.CONNECTED) {
                // A successful connection ends auto-connect and is then published like any other
                // state.
                service.autoConnecting = false
            }
        }

        // 更新全局状态
        VpnStatusManager.updateState(newState)
        // 将通知更新主线程
        service.mainHandler.post(Runnable {
            service.updateNotification(newState)
        })
    }

    /**
     * 实时流量信息，流速通知
     */
    override fun updateByteCount(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long) {
        val context = statusService!!

        // Uses VpnStatusManager.state, the last state that applyState published, so states
        // swallowed during auto-connect do not show here.
        val notification = VpnFactoryRegistry.notificationFactory.buildNotification(context, VpnStatusManager.state, bytesIn, bytesOut, diffIn, diffOut)

        context.notificationManager.show(notification)

        // 将流量信息保存到公共管理器中
        VpnStatusManager.updateByteCount(bytesIn, bytesOut, diffIn, diffOut)
    }

    /**
     * Returns the shared companion instance, so every OpenVpn reports the same type object.
     */
    override val type: VpnType
        get() = TYPE

    override fun setConnectedVPN(uuid: String) { }

    class OpenVpnType : VpnType()
}
