/*
 * Shows the result screen for a measured speed in KB/s. The speed arrives as an Int extra, is
 * printed, and decides which of two tiers gets enlarged and recoloured. setupViews does the view
 * setup once: it loads a banner and records the last-use time in MMKV. Each time the window
 * regains focus, the activity asks AdManager for the native ad slot and mounts the result. Leaving
 * the screen goes through goBack, which logs an event, shows the back ad and finishes.
 */
package com.fenravel.fast.ui.activity

import android.graphics.Color
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager
import app.ui.binding.ActivitySpeedReportBinding
import app.ui.callbacks.ActivityClickListener as ViewClickListener

class SpeedReportActivity : BaseActivity<ActivitySpeedReportBinding>() {


    /**
     * Read once on first use. A missing "data" extra yields 0, which matches neither tier below.
     */
    private val speed:Int by lazy {
        intent.getIntExtra("data",0)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E3_networkreport", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain, so the native container is emptied first to keep at most one
        // ad view mounted. Any return value that is not a NativeAdView is ignored.
        if (hasFocus) AdManager.showAd(AdSpace.report_network,this).let {
            if (it is NativeAdView) {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(it)
            }
        }
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_network,this,binding.bannerView)
        // Stored as epoch milliseconds under this key each time the screen is set up.
        MMKV.defaultMMKV().encode("speed_last_use_time", System.currentTimeMillis())
        binding.ivBack.setOnClickListener(ViewClickListener(this, 5))
        binding.tvSpeed.text = "$speed KB/s"
        // Highlight the tier the measured speed falls into
        when (speed) {
            in 300..500 -> {
                // Example: a speed of 420 lands here. 500 is the upper bound of this tier, so 501
                // goes to the next branch. Both views grow to 1.8 times their size in each axis.
                binding.speed2.setImageResource(R.drawable.sd)
                binding.speed2.animate().scaleX(1.8f).start()
                binding.speed2.animate().scaleY(1.8f).start()
                binding.sp2.animate().scaleX(1.8f).start()
                binding.sp2.animate().scaleY(1.8f).start()
                binding.sp2.setImageResource(R.drawable.sd)
                binding.tv2.setTextColor(Color.parseColor("#36C3B1"))
                binding.t2.setTextColor(Color.parseColor("#36C3B1"))

            }

            in 501..800 -> {
                // Covers 501 to 800, for example 650. Values below 300 or above 800 fall to the
                // empty else branch and leave both tiers unchanged.
                binding.speed3.setImageResource(R.drawable.sd)
                binding.speed3.animate().scaleX(1.8f).start()
                binding.speed3.animate().scaleY(1.8f).start()
                binding.sp3.animate().scaleX(1.8f).start()
                binding.sp3.animate().scaleY(1.8f).start()
                binding.sp3.setImageResource(R.drawable.sd)
                binding.tv3.setTextColor(Color.parseColor("#36C3B1"))
                binding.t3.setTextColor(Color.parseColor("#36C3B1"))

            }

            else -> {}
        }
    }

    fun goBack() {
        FirebaseAnalytics.getInstance(this).logEvent("E3_networkreport_back", null)
        // showAd receives this activity before finish is called.
        AdManager.showAd(AdSpace.back_network,this )
        finish()
    }

    /**
     * Does not call super, so the default back handling is replaced by goBack, which closes the
     * screen itself through finish.
     */
    override fun onBackPressed() {
        goBack()
    }

}
