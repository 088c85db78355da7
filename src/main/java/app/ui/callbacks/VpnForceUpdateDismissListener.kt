/*
 * Closes the VPN screen when its update popup is dismissed, but only if the update is marked as
 * forced.
 */
package app.ui.callbacks

import com.fenravel.fast.net.ConfigForceUpdate
import com.fenravel.fast.ui.activity.VpnActivity
import razerdp.basepopup.BasePopupWindow

class VpnForceUpdateDismissListener(
    val update: ConfigForceUpdate,
    val activity: VpnActivity
) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {

        if (update.isForce) {
            activity.finish()
        }
    }
}
