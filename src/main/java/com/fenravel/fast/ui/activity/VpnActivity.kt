/*
 * Main VPN screen: it turns the connection state and the chosen server into UI, and turns taps
 * into connect, disconnect and protocol changes. setupViews collects ProxyManager.vpnState and
 * VpsManager.currentServer while the activity is started. Each state emission is compared with the
 * vpnState field, which holds the previous state, so moving from CONNECTING opens
 * ConnectedActivity or FailActivity. The switch tap reads that same field to choose between
 * connecting and disconnecting. Startup config can also show a guide dialog and a forced-update
 * dialog, and onStart puts the home native ad into place.
 */
package com.fenravel.fast.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlador.vpncore.base.VPN.VPNState
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.VpsManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.dialog.GuideDialog
import com.fenravel.fast.ui.dialog.UpgradeDialog
import app.ui.binding.ActivityVpnBinding
import app.ui.callbacks.VpnForceUpdateDismissListener
import ads.AdManager
import util.getFlagUri
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnActivity : BaseActivity<ActivityVpnBinding>() {
    /**
     * Holds the last state seen by the collector. Both the collector and the switch handler read
     * it. Its initial NOT_CONNECTED makes a tap before any emission start a connection.
     */
    private var vpnState = VPNState.NOT_CONNECTED

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.getInstance(this).logEvent("A_firstmain", null)
        // Only a NativeAdView result is inserted. Any earlier child is removed first, so calling
        // onStart again does not stack ads.
        val ad = AdManager.showAd(AdSpace.home, this)
        if(ad is NativeAdView) {
            binding.nativeView.removeAllViews()
            binding.nativeView.addView(ad)
        }
    }

    override fun onStop() {
        super.onStop()
        // An attempt still connecting when the screen stops is cancelled; an established
        // connection is left running.
        lifecycleScope.launch {
            if (ProxyManager.isConnecting()) {
                ProxyManager.disconnect()
            }
        }
    }

    private suspend fun connectFromClick() {
        ProxyManager.connect(this)
    }

    /**
     * Suspends until ProxyManager.disconnect returns. Only then does it open DisconnectActivity
     * and show the disconnect ad.
     */
    suspend fun disconnectFromClick() {
        ProxyManager.disconnect()
        val intent = Intent(this, DisconnectActivity::class.java)
        startActivity(intent)
        AdManager.showAd(AdSpace.disconnect, this@VpnActivity)
    }


    override fun setupViews() {
        lifecycleScope.launch {
            launch {
                // flowWithLifecycle defaults to STARTED, so collection stops in onStop and resumes
                // in onStart.
                ProxyManager.vpnState.flowWithLifecycle(lifecycle).collect {
                    binding.ivSwitch.visibility = if (it == VPNState.CONNECTED) {
                        View.GONE
                    } else View.VISIBLE

                    when (it) {
                        VPNState.CONNECTED -> {
                            binding.animationView.setImageResource(R.drawable.ic_connected)
                            // Navigation needs the previous state to be CONNECTING. A CONNECTED
                            // value that arrives after CONNECTED was already recorded, for example
                            // on resuming, only updates the icon.
                            if (vpnState == VPNState.CONNECTING) {
                                val intent = Intent(this@VpnActivity, ConnectedActivity::class.java)
                                startActivity(intent)
                                AdManager.showAd(AdSpace.connect, this@VpnActivity)
                            }
                        }

                        VPNState.CONNECTING -> {
                            binding.animationView.setAnimation(R.raw.connecting)
                            binding.animationView.playAnimation()
                        }

                        VPNState.NOT_CONNECTED -> {
                            binding.animationView.setImageResource(R.drawable.ic_disconnect)
                        }

                        VPNState.CONNECT_FAIL -> {
                            binding.animationView.setImageResource(R.drawable.ic_disconnect)
                            // FailActivity opens only when a connect attempt was in progress. A
                            // CONNECT_FAIL value seen on first collection shows just the icon.
                            if (vpnState == VPNState.CONNECTING) {
                                val intent = Intent(this@VpnActivity, FailActivity::class.java)
                                startActivity(intent)
                            }
                        }

                        else -> {}
                    }
                    // This assignment must come after the when block so that the checks above
                    // compare against the previous state, not the current one.
                    vpnState = it
                }
            }
            launch {
                VpsManager.currentServer.flowWithLifecycle(lifecycle).collect {
                    // The label joins country_short and city with a hyphen; the flag is chosen by
                    // country_short.
                    binding.tvServer.text = "${it.country_short}-${it.city}"
                    Glide.with(binding.ivServer)
                        .load(getFlagUri(it.country_short))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .transform(CenterCrop(), RoundedCorners(5))
                        .into(binding.ivServer)
                }
            }
        }

        binding.animationView.setOnClickListener {
            lifecycleScope.launch {
                // Any state other than NOT_CONNECTED or CONNECT_FAIL counts as active, so tapping
                // while CONNECTING disconnects.
                if (vpnState == VPNState.NOT_CONNECTED || vpnState == VPNState.CONNECT_FAIL) {
                    connectFromClick()
                } else {
                    disconnectFromClick()
                }
            }
        }

        binding.serverView.setOnClickListener {
            val intent = Intent(this, ServerListActivity::class.java)
            startActivity(intent)
            AdManager.showAd(AdSpace.list, this)
        }

        binding.ivSetting.setOnClickListener {
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }

        binding.tvAuto.setOnClickListener {
            selectProtocol("auto")
        }

        binding.tvIkev2.setOnClickListener {
            selectProtocol("ikev2")
        }

        binding.tvUdp.setOnClickListener {
            selectProtocol("udp")
        }

        binding.tvTcp.setOnClickListener {
            selectProtocol("tcp")
        }

        // The consure flag is read once per setupViews call; accepting the guide starts a
        // connection and logs an analytics event.
        if(ConfigManager.config.value.consure) {
            val dialog = GuideDialog(this)
            dialog.onGuideClick = {
                lifecycleScope.launch {
                    ProxyManager.connect(this@VpnActivity)
                }
                FirebaseAnalytics.getInstance(this@VpnActivity).logEvent("A_track", null)
            }
            dialog.showPopupWindow()
        }

        // Runs only when configForceUpdate is non-null, and the dialog appears only when its
        // appVerMin exceeds 25. A null title or message leaves the dialog's own text in place.
        ConfigManager.config.value.configForceUpdate?.run {
            if(appVerMin > 25) {
                val dialog = UpgradeDialog(this@VpnActivity)
                title?.let {
                    dialog.binding.tvTitle.text = it
                }
                message?.let {
                    dialog.binding.tvContent.text = it
                }
                dialog.onUpgradeResult = {
                    if (it) {
                        val packageName = packageName ?: ""
                        val uri = Uri.parse("market://details?id=$packageName")
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            setPackage("com.android.vending")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // Starting the store intent can throw, for example when no Play Store app
                        // is installed; the exception is caught, and the dialog is dismissed
                        // either way.
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        dialog.dismiss()
                    } else dialog.dismiss()
                }
                // Dismiss handling is delegated to VpnForceUpdateDismissListener, which receives
                // the update config and this activity.
                dialog.setOnDismissListener(VpnForceUpdateDismissListener(this, this@VpnActivity))
                dialog.showPopupWindow()
            }
        }
    }

    fun selectProtocol(protocol: String) {
        // The ARGB literal exceeds Int.MAX_VALUE, so it is a Long; toInt keeps the bits.
        val highlight = 0xFF60FFEF.toInt()
        val default = Color.WHITE
        // Each label is highlighted when its view tag equals the argument, so the tags must match
        // the strings passed by the click handlers.
        binding.tvAuto.setTextColor(if (protocol == binding.tvAuto.tag) highlight else default)
        binding.tvIkev2.setTextColor(if (protocol == binding.tvIkev2.tag) highlight else default)
        binding.tvUdp.setTextColor(if (protocol == binding.tvUdp.tag) highlight else default)
        binding.tvTcp.setTextColor(if (protocol == binding.tvTcp.tag) highlight else default)
        ProxyManager.selectProtocol(protocol)
        // Chooses by ProxyManager's live state, not by the vpnState field.
        if (ProxyManager.isConnected()) {
            // Reconnect so the newly selected protocol takes effect
            lifecycleScope.launch {
                ProxyManager.disconnect()
                // Waits 500 ms between the disconnect and the new connect.
                delay(500)
                ProxyManager.connect(this@VpnActivity)
            }
        } else if (ProxyManager.isConnecting()) {
            // While a connection is in progress, the protocol is stored but no new connect is
            // started.
            Toast.makeText(this, "Please wait,connecting", Toast.LENGTH_SHORT).show()
        } else {
            // When idle or failed, choosing a protocol also starts a connection.
            lifecycleScope.launch {
                ProxyManager.connect(this@VpnActivity)
            }
        }
    }
}
