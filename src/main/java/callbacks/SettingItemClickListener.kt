/*
 * The activity is already typed, so no cast can fail. Any kind other than 0 or 1 does nothing, and
 * Q&A opens above settings without closing it.
 */
package callbacks

import android.content.Intent
import android.view.View
import com.fenravel.fast.ui.activity.QAActivity
import com.fenravel.fast.ui.activity.SettingActivity

/**
 * The settings' back button (kind 0) and Q&A row (kind 1).
 */
class SettingItemClickListener(val activity: SettingActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.startActivity(Intent(activity, QAActivity::class.java))
            }
        }
    }
}
