/*
 * Runs a location-check screen: each time the window gains focus an animation plays, and when it
 * ends the activity opens LocationReportActivity, shows the act_location ad and closes itself.
 * Pressing back does not leave at once but shows a StopDialog. Dismissing that dialog restarts the
 * animation, while its onStop action finishes the activity. The dialog is built lazily on the
 * first getStopDialog call, and every later call returns the same instance.
 */
package com.fenravel.fast.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import app.worker.ActionHandler as LocationDialogCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.dialog.StopDialog
import app.ui.binding.ActivityLocationBinding
import razerdp.basepopup.BasePopupWindow
import ads.AdManager

class LocationActivity : BaseActivity<ActivityLocationBinding>() {

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E4_loacationact", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Replays on every focus gain, so the animation also restarts after focus returns from
            // another window.
            getBinding().animationView.playAnimation()
        }
    }

    override fun setupViews() {
        getBinding().backButton.setOnClickListener {
            finish()
        }
        getStopDialog().setOnPopupWindowShowListener(LocationDialogCallback(this, 5))
        // Without this restart the animation would stay stopped after the user cancels the stop
        // dialog.
        getStopDialog().setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                getBinding().animationView.playAnimation()
            }
        })
        // Leaving happens only here, so reaching the report screen depends on the animation
        // running to its end.
        getBinding().animationView.addAnimatorListener(object : AnimatorListenerAdapter() { override fun onAnimationEnd(animation: Animator) {
            startActivity(Intent(this@LocationActivity, LocationReportActivity::class.java))
            AdManager.showAd(AdSpace.act_location, this@LocationActivity)
            finish()
        } })
    }

    override fun onBackPressed() {
        getStopDialog().showPopupWindow()
    }

    /**
     * Created on first use, so the dialog exists only once setupViews or a back press asks for it.
     */
    private val stopDialog: Lazy<StopDialog> = lazy {
        val dialog = StopDialog(this)
        dialog.onStop = { finish() }
        dialog
    }

    fun getStopDialog(): StopDialog {
        return stopDialog.value
    }
}
