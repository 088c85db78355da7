package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogUpgradeBinding
import callbacks.ViewClickListener
import callbacks.CallbackListener
import animation.AnimationSetBuilder
import animation.ScaleAnimationBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * Popup from `dialog_upgrade` with scale show and dismiss animations.
 */
class UpgradeDialog(context: Context) : BasePopupWindow(context) {

    var onUpgradeResult: ((Boolean) -> Unit)? = null

    /**
     * Public but only assigned in `n`; reading it earlier throws.
     */
    lateinit var binding: DialogUpgradeBinding

    init {
        p(R.layout.dialog_upgrade)
        q()
    }

    override fun j(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toShowAnimation()
    }

    override fun k(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toDismissAnimation()
    }

    override fun n(contentView: View) {
        binding = DialogUpgradeBinding.bind(contentView)
        // The two buttons use different listener classes.
        binding.tvUpgrade.setOnClickListener(CallbackListener(this, 7))
        binding.tvCancel.setOnClickListener(ViewClickListener(this, 8))
    }
}
