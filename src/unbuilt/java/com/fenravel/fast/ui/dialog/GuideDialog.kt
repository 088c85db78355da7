package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogGuideBinding
import callbacks.CallbackListener
import animation.AnimationSetBuilder
import animation.ScaleAnimationBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * Popup from `dialog_guide` with scale show and dismiss animations.
 */
class GuideDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Null until a caller assigns it.
     */
    var onGuideClick: (() -> Unit)? = null

    init {
        p(R.layout.dialog_guide)
        q()
    }

    override fun j(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toShowAnimation()
    }

    override fun k(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toDismissAnimation()
    }

    override fun n(contentView: View) {
        val binding = DialogGuideBinding.bind(contentView)
        // A tap on the Lottie view itself is the only wired input.
        binding.lottieView.setOnClickListener(CallbackListener(this, 6))
    }
}
