/*
 * Shows the report screen after the VPN disconnects, with total traffic, session duration as
 * hh:mm:ss, shortcut tiles, a rating bar, and banner and native ads. Traffic arrives through the
 * VpnStatusManager listener that setupViews registers and onDestroy removes. The duration is
 * computed once from ProxyManager.connectTime while the views are set up and is not refreshed
 * afterwards.
 */
package com.fenravel.fast.ui.activity

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityDisconnectBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenlador.vpncore.base.VPN
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager
import kotlinx.coroutines.launch
import vpn.util.ByteCountFormatter as ByteFormatter
import vpn.sdk.VpnStatusManager

class DisconnectActivity : BaseActivity<ActivityDisconnectBinding>(), VPN.TrafficListener {

    /**
     * Latches after the first traffic callback, so the total on screen stays at that first value
     * instead of following later updates.
     */
    var trafficShown = false

    override fun onTrafficUpdate(speedIn: Long, speedOut: Long, total: Long) {
        if (trafficShown) {
            return
        }
        binding.trafficText.text = ByteFormatter.format(total, false, resources)
        trafficShown = true
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_discon,this,binding.bannerView)
        VpnStatusManager.addByteCountListener(this)
        val connectStart = ProxyManager.connectTime
        // A connectTime of 0 counts as no session and gives 00:00:00 rather than the time since
        // the epoch.
        val elapsed = if (connectStart == 0L) 0L else System.currentTimeMillis() - connectStart
        val day = 1000L * 60L * 60L * 24L
        val hour = 1000L * 60L * 60L
        val minute = 1000L * 60L
        // Whole days are subtracted and never shown. For example, an elapsed time of 90061000 ms
        // gives wholeDays 86400000, hours 1, minutes 1 and second 1, which displays as 01:01:01.
        val wholeDays = elapsed / day * day
        val hours = (elapsed - wholeDays) / hour
        val minutes = (elapsed - wholeDays - hours * hour) / minute
        val second = (elapsed - wholeDays - hours * hour - minutes * minute) / 1000L
        val text = StringBuffer()

        // Each field is zero-padded to two digits. For a nonnegative elapsed time, hours stay
        // below 24 once the days are removed.
        if (hours in 0..9) {
            text.append("0$hours:")
        } else {
            text.append("$hours:")
        }

        if (minutes in 0..9) {
            text.append("0$minutes:")
        } else {
            text.append("$minutes:")
        }

        if (second in 0..9) {
            text.append("0$second")
        } else {
            text.append("$second")
        }

        binding.durationText.text =  text.toString()

        binding.run {
            backButton.setOnClickListener { finish() }
            // Uses the same split as the connected report: a rating above 3 shares after 1200 ms
            // and logs G3_reportbest, otherwise a thanks toast appears and the screen finishes
            // after 1000 ms.
            ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
                if (rating>3){
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(1200)
                        ReportTools.shareText(this@DisconnectActivity)
                        FirebaseAnalytics.getInstance(this@DisconnectActivity).logEvent("G3_reportbest", null)
                    }
                }else{
                    lifecycleScope.launch {
                        Toast.makeText(this@DisconnectActivity,getString(R.string.thanks), Toast.LENGTH_SHORT).show()
                        kotlinx.coroutines.delay(1000)
                        finish()
                    }

                }
            }
            gameView.setOnClickListener { ReportTools.launch2Game(this@DisconnectActivity) }
            securityView.setOnClickListener { ReportTools.launch2Security(this@DisconnectActivity) }
            netView.setOnClickListener { ReportTools.launch2SpeedTest(this@DisconnectActivity) }
            locationView.setOnClickListener { ReportTools.launch2ChangeLocation(this@DisconnectActivity) }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        VpnStatusManager.removeByteCountListener(this)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("G3_reportdiscon", null)
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each focus gain asks AdManager for the report_discon ad and swaps it into nativeView
        // only when the result is a NativeAdView.
        if (hasFocus) {
            val adView = AdManager.showAd(AdSpace.report_discon, this@DisconnectActivity)
            if (adView is NativeAdView) {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(adView)
            }
        }
    }

    override fun onBackPressed() {
        reportBackAndFinish()
    }

    /**
     * Logs the back event, requests the disconback ad, then finishes. onBackPressed routes here
     * instead of using the default back handling.
     */
    fun reportBackAndFinish() {
        FirebaseAnalytics.getInstance(this).logEvent("G3_reportdiscon_back", null)
        AdManager.showAd(AdSpace.disconback,this@DisconnectActivity)
        finish()
    }


}
