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

    var speedReported = false

    /**
     * Only the first callback writes the total, so the figure stays fixed for this screen.
     */
    override fun onTrafficUpdate(speedIn: Long, speedOut: Long, total: Long) {
        if (speedReported) {
            return
        }
        binding.trafficText.text = ByteFormatter.format(total, false, resources)
        speedReported = true
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_discon,this,binding.bannerView)
        VpnStatusManager.addByteCountListener(this)
        val value = ProxyManager.connectTime
        // A connectTime of 0 means no start was recorded and shows as 00:00:00.
        val connectTime = if (value == 0L) 0L else System.currentTimeMillis() - value
        val day = 1000L * 60L * 60L * 24L
        val hour = 1000L * 60L * 60L
        val minute = 1000L * 60L
        // Whole days are taken off before hours, so the text shows only the part below 24 hours.
        // Example: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05".
        val day2 = connectTime / day * day
        val hour2 = (connectTime - day2) / hour
        val minute2 = (connectTime - day2 - hour2 * hour) / minute
        val second = (connectTime - day2 - hour2 * hour - minute2 * minute) / 1000L
        val sd = StringBuffer()

        // Each field is zero-padded to two digits; hours may grow past two if days were counted.
        if (hour2 in 0..9) {
            sd.append("0$hour2:")
        } else {
            sd.append("$hour2:")
        }

        if (minute2 in 0..9) {
            sd.append("0$minute2:")
        } else {
            sd.append("$minute2:")
        }

        if (second in 0..9) {
            sd.append("0$second")
        } else {
            sd.append("$second")
        }

        binding.durationText.text =  sd.toString()

        binding.run {
            backButton.setOnClickListener { finish() }
            // Ratings above 3 share after 1.2 s; others show thanks and close after 1 s. Leaving
            // the screen first cancels the pending job.
            ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
                if (rating>3){
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(1200)
                        C2Ui.shareText(this@DisconnectActivity)
                        FirebaseAnalytics.getInstance(this@DisconnectActivity).a("G3_reportbest")
                    }
                }else{
                    lifecycleScope.launch {
                        Toast.makeText(this@DisconnectActivity,getString(R.string.thanks), Toast.LENGTH_SHORT).show()
                        kotlinx.coroutines.delay(1000)
                        finish()
                    }

                }
            }
            gameView.setOnClickListener { C2Ui.launch2Game(this@DisconnectActivity) }
            securityView.setOnClickListener { C2Ui.launch2Security(this@DisconnectActivity) }
            netView.setOnClickListener { C2Ui.launch2SpeedTest(this@DisconnectActivity) }
            locationView.setOnClickListener { C2Ui.launch2ChangeLocation(this@DisconnectActivity) }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        VpnStatusManager.removeByteCountListener(this)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).a("G3_reportdiscon")
    }
    /**
     * removeAllViews keeps repeated focus gains from stacking ad views.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val adView = AdManager.showAd(AdSpace.report_discon, this@DisconnectActivity)
            if (adView is NativeAdView) {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(adView)
            }
        }
    }

    /**
     * Back skips super so the event is logged and the disconback ad is requested before finishing.
     */
    override fun onBackPressed() {
        reportBackAndFinish()
    }

    fun reportBackAndFinish() {
        FirebaseAnalytics.getInstance(this).a("G3_reportdiscon_back")
        AdManager.showAd(AdSpace.disconback,this@DisconnectActivity)
        finish()
    }


}
