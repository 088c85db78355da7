package com.fenravel.fast.ui.activity

import callbacks.LocationDialogCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.ui.dialog.StopDialog
import app.ui.binding.ActivityLocationBinding
import razerdp.basepopup.BasePopupWindow

class LocationActivity : BaseActivity<ActivityLocationBinding>() {

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).a("E4_loacationact")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getBinding().animationView.f()
        }
    }

    override fun setupViews() {
        getBinding().backButton.setOnClickListener {
            finish()
        }
        // Back is routed through the shared stop dialog, and stopping from that dialog finishes
        // this screen.
        getStopDialog().k.A = LocationDialogCallback(this, 5)
        getStopDialog().setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                getBinding().animationView.f()
            }
        })
        getBinding().animationView.c {
            finish()
        }
    }

    /**
     * System back does not finish directly; it goes through the stop dialog, like the callback
     * wired in setupViews.
     */
    override fun onBackPressed() {
        getStopDialog().r()
    }

    /**
     * Built once on first use and shared by setupViews and onBackPressed; stopping from it always
     * finishes this activity.
     */
    private val stopDialog: Lazy<StopDialog> = lazy {
        val dialog = StopDialog(this)
        dialog.onStopListener = { finish() }
        dialog
    }

    fun getStopDialog(): StopDialog {
        return stopDialog.value
    }
}
