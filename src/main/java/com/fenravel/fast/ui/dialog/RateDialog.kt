/*
 * Shows a centered, scale-animated rating popup from layout dialog_rate and forwards rating
 * changes from its ratingBar to a shared callback.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogRateBinding
import app.callback.MultiCallback
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

/**
 * Takes a nullable Context, unlike the other dialogs here, and passes it straight to
 * BasePopupWindow.
 */
class RateDialog(context: Context?) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.dialog_rate)
        setPopupGravity(android.view.Gravity.CENTER)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        val binding = DialogRateBinding.bind(contentView)
        // MultiCallback receives this popup and code 8 for each rating change.
        binding.ratingBar.setOnRatingChangeListener(MultiCallback(this, 8))
    }
}
