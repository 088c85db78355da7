/*
 * Only the end of the animation is handled; kind is never read, and a target other than a
 * BoosterActivity throws on the cast.
 */
package app.ui.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.activity.BoosterActivity
import com.fenravel.fast.ui.activity.BoosterReportActivity
import ads.AdManager

/**
 * Kind 0: when BoosterActivity's animation ends, the booster report opens with the act_game ad
 * and the animation screen closes.
 */
class BoosterAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val activity = target as BoosterActivity
        activity.startActivity(Intent(activity, BoosterReportActivity::class.java))
        // The ad is requested after the report has started and before finish, while the activity
        // still exists.
        AdManager.showAd(AdSpace.act_game, activity)
        activity.finish()
    }
}
