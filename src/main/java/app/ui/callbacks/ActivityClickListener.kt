/*
 * Routes clicks from several screens through one listener. The kind value picks the branch, and
 * target is cast to the activity or dialog that branch expects. Branches close or step back from a
 * screen, log analytics events, open the booster screen with an ad, share the store link, or pick
 * a protocol from the clicked view's tag.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.activity.AboutActivity
import com.fenravel.fast.ui.activity.BoosterActivity
import com.fenravel.fast.ui.activity.DisconnectActivity
import com.fenravel.fast.ui.activity.FailActivity
import com.fenravel.fast.ui.activity.QAActivity
import com.fenravel.fast.ui.activity.SettingActivity
import com.fenravel.fast.ui.activity.SpeedReportActivity
import com.fenravel.fast.ui.activity.VpnActivity
import com.fenravel.fast.ui.dialog.CnDialog
import com.fenravel.fast.ui.dialog.UpgradeDialog
import ads.AdManager

/**
 * Pair kind and target as the branches expect. A mismatched target throws ClassCastException when
 * clicked, not when constructed.
 */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {


    override fun onClick(v: View) {

        // Any kind outside 0 to 7 falls to the last branch. That branch passes false to the
        // UpgradeDialog's callback and throws if the callback is null.
        when (kind) {
            0 -> {
                (target as AboutActivity).finish()
            }

            1 -> {
                val activity = target as DisconnectActivity
                FirebaseAnalytics.getInstance(activity).logEvent("G3_reportdiscon_game", null)
                activity.startActivity(
                    Intent(
                        activity, BoosterActivity::class.java
                    )
                )
                // The ad is requested after the booster screen has been started, with this
                // activity as its host.
                AdManager.showAd(AdSpace.into_game, activity)
            }

            2 -> {
                val activity = target as FailActivity
                FirebaseAnalytics.getInstance(activity).logEvent("G2_reportfailcon_back", null)
                activity.finish()
            }

            3 -> {
                (target as QAActivity).finish()
            }

            4 -> {
                val activity = target as SettingActivity
                // The link is built from the running app's package name, so it matches the id the
                // app is installed under.
                val url = "https://play.google.com/store/apps/details?id=" + activity.packageName
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                shareIntent.type = "text/plain"
                activity.startActivity(
                    Intent.createChooser(shareIntent, "").setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )

            }

            5 -> {
                (target as SpeedReportActivity).goBack()
            }

            6 -> {
                val activity = target as VpnActivity
                // The tag must be a non-null String or the cast throws.
                activity.selectProtocol(v.tag as String)
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_auto", null)
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_allprotocl", null)
            }

            7 -> {
                (target as CnDialog).dismiss()
            }

            else -> {
                (target as UpgradeDialog).onUpgradeResult!!.invoke(false)
            }
        }
    }
}
