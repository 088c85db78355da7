/*
 * The action is picked by kind on each click. Any kind other than 4 or 5 does nothing, and the
 * cast throws if the target does not match its kind.
 */
package callbacks

import android.view.View
import com.fenravel.fast.ui.activity.ServerListActivity
import com.fenravel.fast.ui.activity.SettingActivity
import com.fenravel.fast.ui.dialog.RateDialog

/**
 * Kind 4 is the server list's back button, kind 5 the settings' rate row. Target must be the
 * activity that kind casts to.
 */
class ActivityIntClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            4 -> {
                (target as ServerListActivity).onBackPressed()
            }

            5 -> {
                // A new rate dialog is built on every tap.
                RateDialog(target as SettingActivity).showPopupWindow()
            }
        }
    }
}
