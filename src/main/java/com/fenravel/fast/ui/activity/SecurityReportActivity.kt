/*
 * Shows the Wi-Fi check result that SecurityActivity passes in, together with a banner and a
 * native ad. It also stores when the report was last opened and logs its show and back events.
 */
package com.fenravel.fast.ui.activity

import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager
import app.ui.binding.SecurityReportBinding
import app.ui.list.SecurityModel

class SecurityReportActivity : BaseActivity<SecurityReportBinding>() {

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from another screen counts again.
        FirebaseAnalytics.getInstance(this).logEvent("E2_secureport", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each focus gain asks AdManager for the report_security ad. Only a NativeAdView result is
        // placed; any other result leaves the container as it was.
        if (hasFocus) {
            // Runs on every focus gain; clearing first keeps at most one ad in the container.
            val ad = AdManager.showAd(AdSpace.report_security, this)
            if (ad is NativeAdView) {
                binding.nativeView.removeAllViews()
                binding.nativeView.addView(ad)
            }
        }
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_security, this, binding.bannerView)
        // Every opening stores the current time in milliseconds under security_last_use_time.
        MMKV.defaultMMKV().encode("security_last_use_time", System.currentTimeMillis())
        binding.ivBack.setOnClickListener(ActivityClickListener(this, 6))
        binding.tvTest.setOnClickListener(ActivityActionListener(this, 6))
        // The Wi-Fi facts that SecurityActivity gathered; without them the fields keep their
        // layout defaults.
        intent.getParcelableExtra<SecurityModel>("data")?.let { model ->
            binding.tvSsid.text = model.ssid
            binding.tvSignal.text = model.signal
            binding.tvSecurity.text = model.security
            binding.tvConnection.text = model.connection
            binding.tvIp.text = model.ip
            binding.tvMac.text = model.mac
        }
    }

    /**
     * The back button and system back share this path: the event is logged and the back ad is
     * requested before finishing.
     */
    fun reportBack() {
        FirebaseAnalytics.getInstance(this).logEvent("E2_secureport_back", null)
        // The back ad is requested before finish, so the activity still exists when the request is
        // made.
        AdManager.showAd(AdSpace.back_security, this)
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so system back only closes the screen through reportBack.
        reportBack()
    }
}
