/*
 * All four launch2 functions differ only in the tool name, the screen and the ad space they pass
 * to launch. Any calling activity that is neither ConnectedActivity nor DisconnectActivity is
 * logged as the failed-connection report.
 */
package com.fenravel.fast.ui.activity

import android.app.Activity
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.manager.ad.AdSpace
import ads.AdManager

/**
 * The report screens' ways into the four tools and their share action. Each launch logs the
 * calling report's event, starts the tool and then shows the tool's into_* ad.
 */
object ReportTools {

    fun launch2Game(activity: Activity) {
        launch(activity, "game", BoosterActivity::class.java, AdSpace.into_game)
    }

    fun launch2Security(activity: Activity) {
        launch(activity, "secure", SecurityActivity::class.java, AdSpace.into_security)
    }

    fun launch2SpeedTest(activity: Activity) {
        launch(activity, "network", SpeedActivity::class.java, AdSpace.into_network)
    }

    fun launch2ChangeLocation(activity: Activity) {
        launch(activity, "location", LocationActivity::class.java, AdSpace.into_location)
    }

    /**
     * Shares the app's store link through the system chooser.
     */
    fun shareText(activity: Activity) {
        val url = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        // The chooser is started from the calling activity, so no new-task flag is needed.
        activity.startActivity(Intent.createChooser(shareIntent, ""))
    }

    private fun launch(activity: Activity, tool: String, screen: Class<out Activity>, space: AdSpace) {
        // The event is named after the report it comes from, e.g. G_reportcon_game or
        // G3_reportdiscon_secure.
        val report = when (activity) {
            is ConnectedActivity -> "G_reportcon"
            is DisconnectActivity -> "G3_reportdiscon"
            else -> "G2_reportfailcon"
        }
        // The event carries no parameters; for example, launch2SpeedTest from a failed-connection
        // report logs G2_reportfailcon_network.
        FirebaseAnalytics.getInstance(activity).logEvent("${report}_$tool", null)
        activity.startActivity(Intent(activity, screen))
        // The ad is requested only after startActivity has returned, while the report is still the
        // calling activity.
        AdManager.showAd(space, activity)
    }
}
