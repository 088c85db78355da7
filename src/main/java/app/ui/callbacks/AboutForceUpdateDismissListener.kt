/*
 * Closes the About screen when its update popup is dismissed, but only if the update is marked as
 * forced.
 */
package app.ui.callbacks

import com.fenravel.fast.net.ConfigForceUpdate
import com.fenravel.fast.ui.activity.AboutActivity
import razerdp.basepopup.BasePopupWindow

class AboutForceUpdateDismissListener(
    val update: ConfigForceUpdate,
    val activity: AboutActivity
) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        if (update.isForce) {
            activity.finish()
        }
    }
}
