/*
 * Shows a centered popup from layout dialog_stop that scales in and out and offers a cancel button
 * and a confirm button. Both click handlers are shared listeners, each given this popup and a
 * distinct code. The binding is kept as a field once the content view exists.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogStopBinding
import com.fenravel.fast.ui.activity.ActivityActionListener
import com.fenravel.fast.ui.activity.ActivityClickListener
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

class StopDialog(context: Context) : BasePopupWindow(context) {

    var onStop: (() -> Unit)? = null
    /**
     * Assigned in `onViewCreated`; any access before the content view is bound throws.
     */
    private lateinit var binding: DialogStopBinding

    init {
        setContentView(R.layout.dialog_stop)
        setPopupGravity(android.view.Gravity.CENTER)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    /**
     * tvCancel uses code 8 and tvYes uses code 10. These codes differ from DisconnectDialog's 7
     * and 9, although the listener classes are the same.
     */
    override fun onViewCreated(contentView: View) {
        binding = DialogStopBinding.bind(contentView)
        binding.tvCancel.setOnClickListener(ActivityClickListener(this, 8))
        binding.tvYes.setOnClickListener(ActivityActionListener(this, 10))
    }
}
