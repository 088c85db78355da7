package com.fenravel.fast

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.RatingBar
import android.widget.TextView
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.ui.activity.AboutActivity
import com.fenravel.fast.ui.activity.QAActivity
import com.fenravel.fast.ui.activity.SettingActivity
import com.fenravel.fast.ui.activity.VpnActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The settings screen opened from the main screen's menu, About, Q&A, the rate dialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private val store = "market://details?id=com.fenravel.fast"

    /** The main screen (with the backend's config in place) and its settings button. */
    private fun openSettings(): SettingActivity {
        assertTrue(idleUntil { ShadowLog.getLogs().any { it.msg == "event GLB_CONF_1" } })
        val main = Robolectric.buildActivity(VpnActivity::class.java).setup().get()
        main.binding.ivSetting.performClick()
        return open(main, SettingActivity::class.java)
    }

    /** The next screen, shown (its first frame drawn). */
    private fun <T : Activity> open(from: Activity, type: Class<T>) = next(from, type).also { idleFor(100) }

    private fun started() = shadowOf(app).nextStartedActivity

    /** Every view of every window (activities and popups). */
    private fun windowViews(): List<View> {
        fun all(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.flatMap { all(wm.getRootView(it)) }
    }

    /** Rates in the rate dialog that the settings' rate row opens. */
    private fun rate(settings: SettingActivity, stars: Float) {
        settings.binding.layoutRate.performClick()
        idleFor(500)
        windowViews().filterIsInstance<RatingBar>().single().rating = stars
        idleFor(1000)
    }

    /** An app that handles [action] for [scheme], so that the app's resolve check finds one. */
    private fun handler(action: String, scheme: String) {
        val pm = shadowOf(app.packageManager)
        val component = ComponentName("org.example.handler", "org.example.handler.Handler")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    /** Frames follow the main looper's clock (else a fading scrollbar redraws without end). */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Closes the windows, so that none of them draws on in the next test. */
    @After
    fun closeWindows() {
        val wm = WindowManagerGlobal.getInstance()
        wm.viewRootNames.forEach { wm.removeView(wm.getRootView(it), true) }
    }

    @Test
    fun settingsRowsOpenAboutRateShareQaAndBack() {
        val settings = openSettings()
        settings.binding.layoutAbout.performClick()
        assertEquals(AboutActivity::class.java.name, started().component?.className)
        settings.binding.layoutQa.performClick()
        assertEquals(QAActivity::class.java.name, started().component?.className)
        settings.binding.layoutShare.performClick()
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.fenravel.fast", share.getStringExtra(Intent.EXTRA_TEXT))
        rate(settings, 5f)
        val listing = started()
        assertEquals(store to "com.android.vending", listing.dataString to listing.`package`)
        settings.binding.ivBack.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aboutShowsVersionPrivacyPageAndUpdateCheck() {
        val settings = openSettings()
        settings.binding.layoutAbout.performClick()
        val about = open(settings, AboutActivity::class.java)
        assertEquals("V1.2.4", about.binding.version.text.toString())
        handler(Intent.ACTION_VIEW, "http")
        about.binding.privacyLayout.performClick()
        assertEquals("http://app.example/privacy.html", started().dataString)
        // The backend's update section, with the minimum version at the threshold, then above it.
        val config = ConfigManager.config.value
        val update = config.configForceUpdate!!
        ConfigManager.config.value = config.copy(configForceUpdate = update.copy(appVerMin = 25))
        about.binding.update.performClick()
        assertEquals("The current version is the latest version", ShadowToast.getTextOfLatestToast())
        ConfigManager.config.value = config.copy(configForceUpdate = update.copy(appVerMin = 26))
        about.binding.update.performClick()
        idleFor(500)
        val texts = windowViews().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf(update.title!!, update.message!!)))
        ConfigManager.config.value = config
    }

    @Test
    fun qaScreenShowsAnswersAndGoesBack() {
        val settings = openSettings()
        settings.binding.layoutQa.performClick()
        val qa = open(settings, QAActivity::class.java)
        val text = qa.binding.tvQa.text.toString()
        assertTrue(text.startsWith("1.What is a Virtual Private Network?") && "4.Other problems?" in text)
        qa.binding.ivBack.performClick()
        assertTrue(qa.isFinishing)
    }

    @Test
    fun rateDialogThresholdIsThree() { // rule: above 3 the store listing, 3 or less the feedback mail
        val settings = openSettings()
        handler(Intent.ACTION_SENDTO, "mailto")
        rate(settings, 3f)
        val mail = started()
        assertEquals(Intent.ACTION_SENDTO to "mailto:feedback@mail.example", mail.action to mail.dataString)
        rate(settings, 3.5f)
        assertEquals(store, started().dataString)
    }
}
