/*
 * Shows a centered, scale-animated popup from layout dialog_disconnect with two buttons. Each
 * button's clicks go to a shared listener that is given this popup and a code. The binding is kept
 * as a field, created when the library reports the content view.
 */
package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogDisconnectBinding
import com.fenravel.fast.ui.activity.ActivityActionListener
import com.fenravel.fast.ui.activity.ActivityClickListener
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.basepopup.BasePopupWindow

class DisconnectDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Set in `onViewCreated`; reading it before then throws.
     */
    private lateinit var binding: DialogDisconnectBinding

    var onDisconnect: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_disconnect)
        setPopupGravity(android.view.Gravity.CENTER)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig()).toDismiss()
    }

    /**
     * tvLater goes to ActivityClickListener with code 7, and tvDisconnect goes to
     * ActivityActionListener with code 9. Unlike CnDialog, outside dismissal is left at the
     * library default.
     */
    override fun onViewCreated(contentView: View) {
        binding = DialogDisconnectBinding.bind(contentView)
        binding.tvLater.setOnClickListener(ActivityClickListener(this, 7))
        binding.tvDisconnect.setOnClickListener(ActivityActionListener(this, 9))
    }



}
