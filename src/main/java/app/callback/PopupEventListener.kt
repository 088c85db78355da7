/*
 * Only onShowing is handled and kind is never read, so a target other than a BoosterActivity
 * throws ClassCastException when the dialog shows.
 */
package app.callback

import com.fenravel.fast.ui.activity.BoosterActivity
import razerdp.basepopup.BasePopupWindow

/**
 * On-show listener of a screen's stop dialog; kind 5 is BoosterActivity's, which pauses the
 * animation while the dialog asks.
 */
class PopupEventListener(val target: Any, val kind: Int) : BasePopupWindow.OnPopupWindowShowListener {

    override fun onShowing() {
        (target as BoosterActivity).binding.animationView.pauseAnimation()
    }
}
