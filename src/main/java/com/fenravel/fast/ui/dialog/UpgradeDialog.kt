/*
 * Shows a centered, scale-animated upgrade popup from layout dialog_upgrade with an upgrade button
 * and a cancel button. It stores its binding in a public field once the content view is bound.
 * Outside code can then reach its views, but only after onViewCreated has run.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogUpgradeBinding
import app.ui.callbacks.ActivityClickListener as ViewClickListener
import callbacks.CallbackListener
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

class UpgradeDialog(context: Context) : BasePopupWindow(context) {

    var onUpgradeResult: ((Boolean) -> Unit)? = null

    /**
     * Public but only assigned in `onViewCreated`; reading it earlier throws.
     */
    lateinit var binding: DialogUpgradeBinding

    init {
        setContentView(R.layout.dialog_upgrade)
        setPopupGravity(android.view.Gravity.CENTER)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    /**
     * tvUpgrade uses CallbackListener with code 7, and tvCancel uses the aliased ViewClickListener
     * with code 8; both are given this popup.
     */
    override fun onViewCreated(contentView: View) {
        binding = DialogUpgradeBinding.bind(contentView)
        binding.tvUpgrade.setOnClickListener(CallbackListener(this, 7))
        binding.tvCancel.setOnClickListener(ViewClickListener(this, 8))
    }
}
