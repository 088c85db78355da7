/*
 * Shows the result of a connection: the server's flag, name and delay, whether the proxy is
 * connected, and live download and upload speeds. init registers the activity with TrafficMonitor
 * and onDestroy removes it, so speed updates reach onByteCountChange only between those two calls.
 * The disconnect and reconnect buttons each pass their work to AdConfigManager.showAdThen, then
 * run it in the lifecycle scope. A collapsible bottom banner is added only when the report_ban ad
 * config is switched on and has a source.
 */
package com.fenravel.fast.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import ads.AdConfigManager
import b3.h_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.vpnlib.vpncore.base.VPN
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ServerManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.Server
import databinding.ReportBinding
import extensions.icon
import format.SpeedFormatter
import kotlinx.coroutines.launch
import traffic.TrafficMonitor

class ReportActivity :
    BaseActivity<ReportBinding>(), VPN.ByteCountListener {
    override fun onBackPressed() {
        // The ad call is not awaited; finish runs straight after it.
        AdConfigManager.showAd(AdSpace.extra, this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, TrafficMonitor would keep calling back into a destroyed activity.
        TrafficMonitor.listeners.remove(this)
        (binding().adContainer.getChildAt(0) as? AdView)?.destroy()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Registered before the first manual refresh below, so no later change is missed.
        TrafficMonitor.listeners.add(this)
        val speedIn = TrafficMonitor.speedIn
        val speedOut = TrafficMonitor.speedOut
        val totalIn = TrafficMonitor.totalIn
        val totalOut = TrafficMonitor.totalOut
        // Fills the speed labels with the current values instead of leaving them empty until the
        // next callback.
        onByteCountChange(speedIn, speedOut)

        // The cast throws if the result is not a Server.
        val server = ServerManager.currentServer.c() as Server

        binding().apply {

            Glide.with(ivServer)
                .load(server.country_short.icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(h_2(), RoundedCorners(5))
                .into(ivServer)

            // For country_short "US" and city "Dallas" this gives "US-Dallas".
            tvServerName.text = server.country_short + "" + "-" + server.city
            tvDelay.text = "${server.delay_time.toInt()}ms"
            tvStatus.text =
                (if (ProxyManager.isConnected()) "Successful" else "Failure")
            tvTip.setText(if (ProxyManager.isConnected()) R.string.tap_to_change_ip_address else R.string.tap_to_reconnect)

            btnDisconnect.setOnClickListener {
                // The disconnect runs only inside the block handed to showAdThen, not directly on
                // click.
                AdConfigManager.showAdThen(AdSpace.extra, this@ReportActivity) {
                    // lifecycleScope cancels this coroutine if the activity is destroyed first.
                    lifecycleScope.launch {
                        ProxyManager.disconnect(this@ReportActivity)
                        finish()
                    }
                }
            }
            btnReconnect.setOnClickListener {
                AdConfigManager.showAdThen(AdSpace.extra, this@ReportActivity) {
                    lifecycleScope.launch {
                        ProxyManager.disconnect(this@ReportActivity)
                        finish()
                        // Reconnect is a disconnect followed by a fresh start with REQUEST_CODE.
                        ProxyManager.start(requestCode = REQUEST_CODE)
                    }
                }
            }
        }

        // A null result means no config exists for this ad space, and no banner is shown.
        val cfg = AdConfigManager.configs[AdSpace.report_ban]

        // Collapsible banner at the bottom of the report page.
        if (cfg != null && cfg.ad_switch && !cfg.ad_source.isNullOrEmpty()) {
            val adBannerView = AdView(this@ReportActivity)
            adBannerView.setAdSize(AdSize.BANNER)
            // Only the first ad source's id is used.
            adBannerView.adUnitId = cfg.ad_source.first().ad_id

            val extras = Bundle()
            // This AdMob network extra asks for a collapsible banner anchored at the bottom.
            extras.putString("collapsible", "bottom")

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java ,extras)
                .build()

            // Clearing first keeps the banner as child 0, which is where onDestroy looks for it.
            binding().adContainer.removeAllViews()
            binding().adContainer.addView(adBannerView)
            adBannerView.loadAd(adRequest)
        }

    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onByteCountChange(speedIn: Long, speedOut: Long) {
        // The callback may come from any thread, so the labels are set from the lifecycle scope on
        // the main thread.
        lifecycleScope.launch {
            binding().tvDownloadSpeed.text = SpeedFormatter.format(speedIn, false, resources)
            binding().tvUploadSpeed.text = SpeedFormatter.format(speedOut, false, resources)
        }
    }
}
