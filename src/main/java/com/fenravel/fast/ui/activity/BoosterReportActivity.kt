/*
 * Builds the post-boost report screen. It shows one suggestion card for each feature (proxy, wifi
 * check, speed test) whose stored last-use time is not today, and routes taps on a card's button
 * by its text. It loads a banner on setup and refreshes a native ad each time the window gains
 * focus. Leaving the screen, by back or by the back listener, goes through exitWithReport, which
 * logs an event, shows an ad and finishes. Each card action logs its own event, opens the matching
 * screen or starts a proxy connect, then finishes.
 */
package com.fenravel.fast.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import com.fenravel.fast.R
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import app.worker.ItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import app.ui.binding.ActivityBoosterReportBinding
import ads.AdManager
import app.ui.list.BoosterReport
import app.ui.list.BoosterReportAdapter

// A stored time counts as today when it is set, lies within the last 24 hours and falls on the same day of the month
private val Long.isToday: Boolean
    get() {
        // MMKV decodeLong returns 0 for a missing key, so a feature that was never used counts as
        // not today.
        if (this == 0L) return false
        val now = Date(System.currentTimeMillis())
        val date = Date(this)
        // 86400000 ms is 24 hours; Math.abs also lets a time up to 24 hours in the future pass
        // this check.
        if (Math.abs(now.time - date.time) > 86400000L) return false
        val nowCalendar = Calendar.getInstance()
        nowCalendar.time = now
        val dateCalendar = Calendar.getInstance()
        dateCalendar.time = date
        // Only the day of the month is compared. For example, at 01:00 on the 5th, a time of 23:00
        // on the 4th is within 24 hours, but 4 differs from 5, so the result is false.
        return nowCalendar.get(Calendar.DAY_OF_MONTH) == dateCalendar.get(Calendar.DAY_OF_MONTH)
    }

class BoosterReportActivity : BaseActivity<ActivityBoosterReportBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_game, this, binding.bannerView)

        binding.backButton.setOnClickListener(ActivityActionListener(this, 1))

        // init recyclerView
        BoosterReportAdapter().apply {
            binding.recyclerView.adapter = this
            val list = mutableListOf<BoosterReport>()
            val lastVpnTime = MMKV.defaultMMKV().decodeLong("vpn_last_use_time")
            // Cards keep the fixed order proxy, wifi check, speed test; for example, if only the
            // speed test ran today, the list holds the proxy and wifi cards.
            if (!lastVpnTime.isToday) list.add(
                BoosterReport(
                    "Use our proxy service for Surfing in a secure environment!",
                    "Connect now"
                )
            )
            val lastSecurityTime = MMKV.defaultMMKV().decodeLong("security_last_use_time")
            if (!lastSecurityTime.isToday) list.add(
                BoosterReport(
                    "Check if your wifi is secure!",
                    "Check now"
                )
            )
            val lastSpeedTime = MMKV.defaultMMKV().decodeLong("speed_last_use_time")
            if (!lastSpeedTime.isToday) list.add(
                BoosterReport(
                    "Have a deep network speed test!",
                    "Test now"
                )
            )
            // When all three features were used today, setList is never called.
            if (list.isNotEmpty()) {
                setList(list)
            }
            // Registering the button id sends taps on that button inside each row to the child
            // click listener, rather than to a whole-row click.
            for (id in intArrayOf(R.id.item_btn_text)) {
                addChildClickViewIds(id)
            }
            // The child click listener gets this activity and code 3.
            setOnItemChildClickListener(ItemChildClickListener(this@BoosterReportActivity, 3))
        }
    }

    override fun onBackPressed() {
        exitWithReport()
    }

    /**
     * finish is called as soon as showAd returns, so the activity closes right after the back ad
     * is requested.
     */
    fun exitWithReport() {
        FirebaseAnalytics.getInstance(this).logEvent("E1_gamereport_back", null)
        AdManager.showAd(AdSpace.back_game, this)
        finish()
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E1_gamereport", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The report ad is requested again on every focus gain; the container is cleared and
            // refilled only when the result is a NativeAdView, so a null or any other type leaves
            // the current content in place.
            val nativeAdView = AdManager.showAd(AdSpace.report_game, this) as? NativeAdView
            nativeAdView?.let {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(it)
            }
        }
    }

    fun onReportButtonClick(adapter: BaseQuickAdapter<*, *>, view: View) {
        // The action is chosen by the button text, so these strings must match the card texts in
        // setupViews exactly; any other text does nothing.
        val title = view.findViewById<TextView>(R.id.item_btn_text).text
        if (title == "Connect now") {
            FirebaseAnalytics.getInstance(this).logEvent("E1_gamereport_connect", null)
            // connect is run in this activity's lifecycleScope, and finish follows the launch at
            // once.
            lifecycleScope.launch {
                ProxyManager.connect(this@BoosterReportActivity)
            }
            finish()
        } else if (title == "Check now") {
            FirebaseAnalytics.getInstance(this).logEvent("E1_gamereport_secure", null)
            startActivity(Intent(this, SecurityActivity::class.java))
            finish()
        } else if (title == "Test now") {
            FirebaseAnalytics.getInstance(this).logEvent("E1_gamereport_network", null)
            startActivity(Intent(this, SpeedActivity::class.java))
            finish()
        }
    }
}
