/*
 * Shows the report screen after the VPN connects, with live download and upload speeds, shortcut
 * tiles, a rating bar, and banner and native ads. setupViews registers the activity with
 * VpnStatusManager so that onTrafficUpdate receives speed callbacks, and onDestroy removes it
 * again, so those two calls must stay paired. The native ad slot is refilled from AdManager each
 * time the window regains focus. Leaving through back logs an analytics event and requests the
 * conback ad before finishing.
 */
package com.fenravel.fast.ui.activity

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ReportBinding
import app.ui.callbacks.EmptyExceptionHandler
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlador.vpncore.base.VPN
import com.tencent.mmkv.MMKV
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vpn.util.ByteCountFormatter as ByteFormatter
import vpn.sdk.VpnStatusManager

class ConnectedActivity : BaseActivity<ReportBinding>(), VPN.TrafficListener {

    /**
     * Switches to the main dispatcher before touching views. When ProxyManager reports no
     * connection, both labels show the fixed "0kb/s" text instead of the reported speeds.
     */
    override fun onTrafficUpdate(speedIn: Long, speedOut: Long, total: Long) {
        lifecycleScope.launch(EmptyExceptionHandler()) {
            withContext(Dispatchers.Main) {
                if (ProxyManager.isConnected()){
                    binding.tvDownload.text = ByteFormatter.format(speedIn, true, resources)
                    binding.tvUpload.text = ByteFormatter.format(speedOut, true, resources)
                 }else{
                    binding.tvDownload.text = "0kb/s"
                    binding.tvUpload.text = "0kb/s"
                }

            }
        }
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_con,this,binding.bannerView)
        VpnStatusManager.addByteCountListener(this)
        // Stores the current epoch milliseconds under vpn_last_use_time every time this screen is
        // set up.
        MMKV.defaultMMKV().encode("vpn_last_use_time", System.currentTimeMillis())

        binding.run {
            ivBack.setOnClickListener { finish() }
            gameView.setOnClickListener { ReportTools.launch2Game(this@ConnectedActivity) }
            securityView.setOnClickListener { ReportTools.launch2Security(this@ConnectedActivity) }
            netView.setOnClickListener { ReportTools.launch2SpeedTest(this@ConnectedActivity) }
            locationView.setOnClickListener { ReportTools.launch2ChangeLocation(this@ConnectedActivity) }
            // A rating above 3 waits 1200 ms, shares and logs G_reportbest. A rating of 3 or lower
            // shows a thanks toast and closes the screen after 1000 ms. Both delays run in
            // lifecycleScope, so they stop if the activity is destroyed first.
            ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
                if (rating>3){
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(1200)
                        ReportTools.shareText(this@ConnectedActivity)
                        FirebaseAnalytics.getInstance(this@ConnectedActivity).logEvent("G_reportbest", null)
                      }
                }else{
                    lifecycleScope.launch {
                        Toast.makeText(this@ConnectedActivity,getString(R.string.thanks), Toast.LENGTH_SHORT).show()
                        kotlinx.coroutines.delay(1000)
                        finish()
                    }

                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        VpnStatusManager.removeByteCountListener(this)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("G_reportcon", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This runs on every focus gain, so the container is cleared first to keep a second native
        // view from stacking on the first. A result that is not a NativeAdView leaves the
        // container unchanged.
        if (hasFocus) {
            val adView = AdManager.showAd(AdSpace.report_con, this)
            if (adView is NativeAdView) {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(adView)
            }
        }
    }
    override fun onBackPressed() {
        reportBackAndFinish()
    }

    fun reportBackAndFinish() {
        FirebaseAnalytics.getInstance(this).logEvent("G_reportcon_back", null)
        AdManager.showAd(AdSpace.conback,this)
        finish()
    }
}
