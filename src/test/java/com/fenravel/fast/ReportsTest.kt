package com.fenravel.fast

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.RatingBar
import com.fenlador.openvpn.core.OpenVPNService
import com.fenlador.vpncore.base.VPN
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.net.AdSource
import com.fenravel.fast.net.ConfigJson
import com.fenravel.fast.ui.activity.BoosterActivity
import com.fenravel.fast.ui.activity.ConnectedActivity
import com.fenravel.fast.ui.activity.DisconnectActivity
import com.fenravel.fast.ui.activity.FailActivity
import com.fenravel.fast.ui.activity.LaunchActivity
import com.fenravel.fast.ui.activity.LocationActivity
import com.fenravel.fast.ui.activity.SecurityActivity
import com.fenravel.fast.ui.activity.SpeedActivity
import com.fenravel.fast.ui.activity.VpnActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.tencent.mmkv.MMKV
import ads.AdManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import vpn.sdk.VpnStatusManager

/** The connected, disconnect and fail reports, opened by the main screen's connect flow. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest : AppTest() {
    private val thanks = "Thanks for your rating!"

    /** The start as the app makes it (consent given), with the backend's config changed by [change]. */
    private fun openMain(change: (ConfigJson) -> ConfigJson = { it }): VpnActivity {
        hostVpn()
        MMKV.defaultMMKV().encode("privacy_agreed", true)
        assertTrue(idleUntil { ShadowLog.getLogs().any { it.msg == "event GLB_CONF_1" } })
        val config = change(ConfigManager.config.value)
        ConfigManager.config.value = config
        assertTrue(idleUntil { config.ad_configs!!.all { AdManager.configsBySpace[AdSpace.valueOf(it.ad_space)] == it } })
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        return next(launch, VpnActivity::class.java)
    }

    /** Taps the main screen's switch; the connected report opens on CONNECTED. */
    private fun connect(main: VpnActivity): ConnectedActivity {
        main.binding.animationView.performClick()
        assertTrue(idleUntil(20_000) { ProxyManager.isConnected() && shadowOf(app).peekNextStartedActivity() != null })
        return next(main, ConnectedActivity::class.java)
    }

    /** Taps the switch while connected; the disconnect report opens. */
    private fun disconnect(main: VpnActivity, beforeReport: () -> Unit = {}): DisconnectActivity {
        main.binding.animationView.performClick()
        assertTrue(idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        beforeReport()
        return next(main, DisconnectActivity::class.java)
    }

    private fun started() = shadowOf(app).nextStartedActivity

    private fun assertSharesStoreLink() {
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.fenravel.fast", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The game, security, speed and location cards open the four tools. */
    private fun assertToolCards(vararg cards: View) {
        val tools = listOf(BoosterActivity::class.java, SecurityActivity::class.java, SpeedActivity::class.java, LocationActivity::class.java)
        cards.zip(tools).forEach { (card, tool) ->
            card.performClick()
            assertEquals(tool.name, started().component?.className)
        }
    }

    /** An ad of [space] was shown: its paid event reached Adjust. */
    private fun adShown(space: AdSpace) =
        idleUntil { ShadowLog.getLogsForTag("Adjust").any { "placement=${space.name} " in it.msg } }

    /** Frames follow the main looper's clock (else a fading scrollbar redraws without end). */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Ends the connection and closes the windows, so that nothing of this test runs on in the next. */
    @After
    fun endConnection() {
        if (VpnStatusManager.state != VPN.VPNState.NOT_CONNECTED && VpnStatusManager.state != VPN.VPNState.CONNECT_FAIL) {
            MainScope().launch { ProxyManager.disconnect() }
            idleUntil { VpnStatusManager.state == VPN.VPNState.NOT_CONNECTED }
        }
        // This test's engine ends as the process's would (AppTest keeps it private), so that it
        // counts no bytes into the next test.
        val engine = AppTest::class.java.getDeclaredField("engine").apply { isAccessible = true }
        (engine.get(this) as OpenVPNService?)?.onDestroy()
        val wm = WindowManagerGlobal.getInstance()
        wm.viewRootNames.forEach { wm.removeView(wm.getRootView(it), true) }
    }

    @Test
    fun connectedReportShowsSpeedsToolsAdsAndRating() {
        val report = connect(openMain())
        // The engine's byte counts (none under Robolectric) replace the layout's "0kb/s" as speeds.
        idleFor(100)
        assertEquals("0 bit/s" to "0 bit/s", report.binding.tvDownload.text.toString() to report.binding.tvUpload.text.toString())
        // The window gains focus as on a device (Robolectric's setup gives it none).
        report.window.decorView.dispatchWindowFocusChanged(true)
        assertTrue(idleUntil { report.binding.nativeView.getChildAt(0) is NativeAdView })
        with(report.binding) { assertToolCards(gameView, securityView, netView, locationView) }
        report.binding.ratingBar.rating = 4f
        idleFor(1300)
        assertSharesStoreLink()
        report.onBackPressed()
        assertTrue(report.isFinishing && adShown(AdSpace.conback))
    }

    @Test
    fun disconnectReportShowsDurationTrafficToolsAdsAndRating() {
        val banner = "ca-app-pub-3940256099942544/6300978111"
        // The config names a banner for this report.
        val main = openMain { c ->
            c.copy(ad_configs = c.ad_configs!!.map {
                if (it.ad_space == "report_discon") it.copy(ad_source = listOf(AdSource(banner, 1, "ban"))) else it
            })
        }
        val clicked = System.currentTimeMillis()
        connect(main)
        assertTrue(idleUntil { ProxyManager.connectTime in clicked..System.currentTimeMillis() })
        // Connected 1 day, 1 h, 2 min and 5 s ago: the days are dropped.
        val report = disconnect(main) { ProxyManager.connectTime = System.currentTimeMillis() - 86_400_000 - 3_725_000 }
        assertEquals("01:02:05", report.binding.durationText.text.toString())
        assertEquals("0 B", report.binding.trafficText.text.toString())
        assertTrue(idleUntil { (report.binding.bannerView.getChildAt(0) as? AdView)?.adUnitId == banner })
        with(report.binding) { assertToolCards(gameView, securityView, netView, locationView) }
        report.binding.ratingBar.rating = 2f
        assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        idleFor(1100)
        assertTrue(report.isFinishing)
    }

    @Test
    fun failScreenRetriesOpensLocationAndGoesBack() {
        val main = openMain()
        val config = ConfigManager.config.value
        // No port answers: every connect mode fails.
        ConfigManager.config.value = config.copy(connect_modes = config.connect_modes!!.map { mode ->
            mode.copy(configs = mode.configs.map { it.copy(port = 0) })
        })
        main.binding.animationView.performClick()
        assertTrue(idleUntil(20_000) { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).peekNextStartedActivity()
        val fail = next(main, FailActivity::class.java)
        fail.binding.backButton.performClick()
        assertTrue(fail.isFinishing)
        val again = Robolectric.buildActivity(FailActivity::class.java, intent).setup().get()
        again.binding.serverButton.performClick()
        assertEquals(LocationActivity::class.java.name, started().component?.className)
        assertTrue(again.isFinishing)
        ConfigManager.config.value = config
        val retry = Robolectric.buildActivity(FailActivity::class.java, intent).setup().get()
        retry.binding.tryButton.performClick()
        assertTrue(idleUntil(20_000) { ProxyManager.isConnected() && retry.isFinishing })
    }

    @Test
    fun ratingThresholdIsThreeInBothReports() { // rule: above 3 shares, 3 or less thanks and closes
        fun assertThreshold(report: Activity, bar: RatingBar) {
            bar.rating = 3.5f
            idleFor(1300)
            assertSharesStoreLink()
            assertFalse(report.isFinishing)
            bar.rating = 3f
            assertEquals(thanks, ShadowToast.getTextOfLatestToast())
            idleFor(1100)
            assertTrue(report.isFinishing)
        }
        val main = openMain()
        val connected = connect(main)
        assertThreshold(connected, connected.binding.ratingBar)
        val disconnected = disconnect(main)
        assertThreshold(disconnected, disconnected.binding.ratingBar)
    }

    @Test
    fun closedReportsStopTakingByteCounts() { // rule: a report takes the byte counts only while it is open
        val listeners = VpnStatusManager::class.java.getDeclaredField("byteCountListeners").apply { isAccessible = true }
        listOf(ConnectedActivity::class.java, DisconnectActivity::class.java).forEach {
            val report = Robolectric.buildActivity(it).setup().destroy().get()
            assertFalse((listeners.get(null) as List<*>).contains(report))
        }
    }
}
