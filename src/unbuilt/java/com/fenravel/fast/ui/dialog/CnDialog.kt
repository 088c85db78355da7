package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogCnBinding
import callbacks.ViewClickListener
import animation.AnimationSetBuilder
import animation.ScaleAnimationBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * Popup from `dialog_cn` that uses the same scale builder for its show and dismiss animations.
 */
class CnDialog(context: Context) : BasePopupWindow(context) {

    init {
        p(R.layout.dialog_cn)
        q()
        k.o(4, false)
    }

    override fun j(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toShowAnimation()
    }

    override fun k(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toDismissAnimation()
    }

    override fun n(contentView: View) {
        val binding = DialogCnBinding.bind(contentView)
        // `tvOk` is the only view given a listener here.
        binding.tvOk.setOnClickListener(ViewClickListener(this, 7))
    }
}
