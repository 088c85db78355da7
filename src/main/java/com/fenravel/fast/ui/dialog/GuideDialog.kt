/*
 * Shows a centered popup from layout dialog_guide that scales in on show and out on dismiss. Its
 * only wired interaction is a click on lottieView.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogGuideBinding
import callbacks.CallbackListener
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

class GuideDialog(context: Context) : BasePopupWindow(context) {

    var onGuideClick: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_guide)
        setPopupGravity(android.view.Gravity.CENTER)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        val binding = DialogGuideBinding.bind(contentView)
        // The binding is local, so no view reference outlives this method. The click goes to
        // CallbackListener with code 6 and this popup.
        binding.lottieView.setOnClickListener(CallbackListener(this, 6))
    }
}
