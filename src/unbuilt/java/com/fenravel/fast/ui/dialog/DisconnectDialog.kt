package com.fenravel.fast.ui.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.fenravel.fast.R
import app.ui.binding.DialogDisconnectBinding
import com.fenravel.fast.ui.activity.ActivityActionListener
import com.fenravel.fast.ui.activity.ActivityClickListener
import animation.AnimationSetBuilder
import animation.ScaleAnimationBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * Popup from `dialog_disconnect` with matching scale animations for showing and dismissing.
 */
class DisconnectDialog(context: Context) : BasePopupWindow(context) {

    /**
     * Set in `n`; reading it before then throws.
     */
    private lateinit var binding: DialogDisconnectBinding

    var onDisconnect: (() -> Unit)? = null

    init {
        p(R.layout.dialog_disconnect)
        q()
    }

    override fun j(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toShowAnimation()
    }

    override fun k(): Animation {
        return AnimationSetBuilder().add(ScaleAnimationBuilder()).toDismissAnimation()
    }

    override fun n(contentView: View) {
        binding = DialogDisconnectBinding.bind(contentView)
        // The two buttons use different listener classes with different ints.
        binding.tvLater.setOnClickListener(ActivityClickListener(this, 7))
        binding.tvDisconnect.setOnClickListener(ActivityActionListener(this, 9))
    }



}
