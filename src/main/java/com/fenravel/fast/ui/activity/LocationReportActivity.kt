/*
 * Shows a report of the current location: it places coordinates, country, region and city from
 * ProxyManager.ipInfo into text views and loads a map page in a WebView with JavaScript on. A
 * banner for report_location loads during setup, and a native ad for the same space is requested
 * on each focus gain. The back button and the system back key both go through reportBack, which
 * logs an event, shows the back_location ad and finishes.
 */
package com.fenravel.fast.ui.activity

import android.webkit.WebViewClient
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager
import app.ui.binding.ActivityLocationReportBinding

class LocationReportActivity : BaseActivity<ActivityLocationReportBinding>() {

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E4_loacationreport", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Only a NativeAdView result is displayed, and it replaces whatever was in nativeView,
            // so a later focus gain does not stack ads.
            val ad = AdManager.showAd(AdSpace.report_location, this)
            if (ad is NativeAdView) {
                getBinding().nativeView.removeAllViews()
                getBinding().nativeView.addView(ad)
            }
        }
    }

    override fun setupViews() {
        AdManager.loadBanner(AdSpace.report_location, this, getBinding().bannerView)
        getBinding().backButton.setOnClickListener {
            reportBack()
        }
        // When ipInfo is null, every field keeps the text it has in the layout.
        ProxyManager.ipInfo?.let { ipInfo ->
            getBinding().latText.text = "Lat:${ipInfo.lat}"
            getBinding().lngText.text = "Lng:${ipInfo.lon}"
            getBinding().countryText.text = ipInfo.countryCode
            getBinding().regionText.text = ipInfo.region
            getBinding().cityText.text = ipInfo.city
        }
        getBinding().webView.settings.javaScriptEnabled = true
        // 设置WebViewClient以拦截URL加载请求并加载到WebView中
        getBinding().webView.webViewClient = WebViewClient()

        // 加载Web页
        getBinding().webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map")
    }

    /**
     * Both exits share this one path, so the back event and ad fire once for either button.
     */
    fun reportBack() {
        FirebaseAnalytics.getInstance(this).logEvent("E4_loacationreport_back", null)
        AdManager.showAd(AdSpace.back_location, this)
        finish()
    }

    override fun onBackPressed() {
        reportBack()
    }

}
