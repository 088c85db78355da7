/*
 * Shows a centered popup from layout dialog_cn that scales in on show and out on dismiss. Touches
 * outside it are ignored, so the popup stays open until something else closes it.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogCnBinding
import app.ui.callbacks.ActivityClickListener as ViewClickListener
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

class CnDialog(context: Context) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.dialog_cn)
        setPopupGravity(android.view.Gravity.CENTER)
        setOutSideDismiss(false)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        val binding = DialogCnBinding.bind(contentView)
        // The binding is local to this method. Clicks on tvOk go to the shared listener with code
        // 7, which is given this popup.
        binding.tvOk.setOnClickListener(ViewClickListener(this, 7))
    }
}
