/*
 * Shows a looping booster animation that is left through a stop confirmation. Back opens
 * StopDialog, and the dialog's onStop callback finishes the activity. The animation restarts when
 * the dialog is dismissed and when the window regains focus. An analytics event is logged on each
 * resume.
 */
package com.fenravel.fast.ui.activity

import android.view.View
import android.view.WindowManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.ui.dialog.StopDialog
import app.ui.binding.ActivityBoosterBinding
import razerdp.basepopup.BasePopupWindow
import app.ui.callbacks.BoosterAnimatorListener
import app.ui.callbacks.BoosterBackClickListener
import app.callback.PopupEventListener

class BoosterActivity : BaseActivity<ActivityBoosterBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The dialog is built on first access, from setupViews or a back press, and its onStop
     * finishes this activity.
     */
    val stopDialog: StopDialog by lazy {
        StopDialog(this).apply {
            onStop = {
                finish()
            }
        }
    }

    override fun setupViews() {
        binding.backButton.setOnClickListener(BoosterBackClickListener(this, 0))
        // Dismissing the stop dialog restarts the animation, the same as regaining focus
        // does.
        stopDialog.setOnPopupWindowShowListener(PopupEventListener(this, 5))
        stopDialog.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                binding.animationView.playAnimation()
            }
        }
        binding.animationView.addAnimatorListener(BoosterAnimatorListener(this, 0))
    }

    /**
     * super.onBackPressed is not called, so back only shows the dialog and leaving depends on its
     * onStop.
     */
    override fun onBackPressed() {
        stopDialog.showPopupWindow()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including each return from the background, not just the first
        // launch.
        FirebaseAnalytics.getInstance(this).logEvent("E1_gameact", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This runs every time the window regains focus, so the animation restarts after any dialog
        // or interruption, and the hardware layer is re-applied.
        if (hasFocus) {
            binding.animationView.playAnimation()
            // Passing the same value as flag and mask turns hardware acceleration on for the
            // window without changing any other flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            // A null paint keeps the default layer paint for the animation's root view.
            binding.animationView.rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }
}
