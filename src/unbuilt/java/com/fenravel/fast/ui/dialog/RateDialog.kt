package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogRateBinding
import app.callback.MultiCallback
import animation.AnimationSetBuilder
import animation.ScaleAnimationBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * Unlike the other dialogs, the context is nullable and goes to `BasePopupWindow` unchanged.
 */
class RateDialog(context: Context?) : BasePopupWindow(context) {

    init {
        p(R.layout.dialog_rate)
        q()
    }

    override fun j(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toShowAnimation()
    }

    override fun k(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toDismissAnimation()
    }

    override fun n(contentView: View) {
        val binding = DialogRateBinding.bind(contentView)
        // Fires when the rating changes, with no confirm button involved.
        binding.ratingBar.setOnRatingChangeListener(MultiCallback(this, 8))
    }
}
