/*
 * Every click shows the stop dialog; kind is never read, and the target must be a BoosterActivity.
 */
package app.ui.callbacks

import android.view.View
import com.fenravel.fast.ui.activity.BoosterActivity

/**
 * Kind 0: BoosterActivity's back button asks through the stop dialog, like system back.
 */
class BoosterBackClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        (target as BoosterActivity).stopDialog.showPopupWindow()
    }
}
