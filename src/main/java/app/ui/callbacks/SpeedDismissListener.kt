/*
 * When the popup closes, replays the speed animation on the activity's binding and starts a speed
 * test.
 */
package app.ui.callbacks

import com.fenravel.fast.ui.activity.SpeedActivity
import razerdp.basepopup.BasePopupWindow

class SpeedDismissListener(private val activity: SpeedActivity) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        activity.binding.speedView.playAnimation()
        activity.startSpeedTest()

    }
}
