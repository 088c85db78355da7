/*
 * Shows the server list and switches the connection to the server the user taps. setupViews
 * attaches the adapter and collects VpsManager.servers through ServerListCollector, which hides
 * the loading view and replaces the adapter contents on each emission. onItemClick branches on
 * ProxyManager.isConnected(). When connected, it only offers a DisconnectDialog. Otherwise it
 * rewrites the server list with the tapped entry selected, publishes that entry as
 * VpsManager.currentServer, connects and closes the screen.
 */
package com.fenravel.fast.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.callback.MultiCallback
import app.ui.binding.ServerListBinding
import callbacks.ActivityIntClickListener
import app.ui.callbacks.PrintingExceptionHandler
import app.ui.list.ServerAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.Server
import com.fenravel.fast.ui.dialog.DisconnectDialog
import ads.AdManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.BaseQuickAdapter as RecyclerAdapter

class ServerListActivity: BaseActivity<ServerListBinding>() {

    /**
     * Holds the activity so every emitted list goes straight into its adapter; the first emission
     * is what ends the loading state.
     */
    private class ServerListCollector(
        private val activity: ServerListActivity
    ): FlowCollector<List<Server>> {
        override suspend fun emit(value: List<Server>) {
            activity.binding.loadingView.visibility = View.GONE
            activity.adapter.setList(value)
        }
    }

    /**
     * Lazy, so the same instance is shared by the RecyclerView set in setupViews and by the
     * collector.
     */
    private val adapter: ServerAdapter by lazy { ServerAdapter() }

    // Marks the tapped server as selected and reconnects through it; asks first when a connection is active.
    fun onItemClick(adapter: RecyclerAdapter<*, *>, view: View, position: Int) {
        FirebaseAnalytics.getInstance(this).logEvent("D_listpage_clickpoint", null)

        // In this branch the tapped server is not selected; confirming the dialog only
        // disconnects, opens DisconnectActivity and then shows the ad, in that order.
        if (ProxyManager.isConnected()) {
            val disconnectDialog = DisconnectDialog(this)
            disconnectDialog.onDisconnect = {
                lifecycleScope.launch {
                    ProxyManager.disconnect()
                    startActivity(Intent(this@ServerListActivity, DisconnectActivity::class.java))
                    AdManager.showAd(AdSpace.discon_list, this@ServerListActivity)
                }
            }
            disconnectDialog.showPopupWindow()
        } else {
            lifecycleScope.launch(PrintingExceptionHandler()) {
                ProxyManager.disconnect()
                val servers = VpsManager.servers.value
                // Builds a new list: the tapped entry becomes a copy with selected = true and is
                // stored as currentServer, while every other entry is changed in place to selected
                // = false. For example, with three servers and position 1 the result is [s0 false,
                // copy of s1 true, s2 false]. Entries are matched with ==, so any entry equal to
                // servers[position] is also selected, and an out-of-range position throws here.
                VpsManager.servers.value = servers.mapIndexed { index, server ->
                    if (servers[position] == server) {
                        val selected = server.copy(selected = true)
                        VpsManager.currentServer.value = selected
                        selected
                    } else {
                        server.selected = false
                        server
                    }
                }.toList()
                // Waits 500 ms before connecting if a connection is still reported after the
                // disconnect above.
                if (ProxyManager.isConnected()) {
                    delay(500)
                }
                ProxyManager.connect(this@ServerListActivity)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        FirebaseAnalytics.getInstance(this).logEvent("D_listpage_back", null)
        finish()
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("D_listpage", null)
    }

    override fun setupViews() {
        with(binding) {
            recyclerView.adapter = adapter

            lifecycleScope.launch {
                // flowWithLifecycle pauses collection while the activity is below STARTED and
                // resumes it afterwards.
                VpsManager.servers.flowWithLifecycle(lifecycle).collect(ServerListCollector(this@ServerListActivity))
            }

            adapter.setOnItemClickListener(MultiCallback(this@ServerListActivity, 7))
            ivBack.setOnClickListener(ActivityIntClickListener(this@ServerListActivity, 4))
        }
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
