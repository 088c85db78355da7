/*
 * Each click is dispatched by kind to one of two dialogs; any other kind is ignored.
 */
package callbacks

import android.view.View
import com.fenravel.fast.ui.dialog.GuideDialog
import com.fenravel.fast.ui.dialog.UpgradeDialog

/**
 * Kind 6 is the guide dialog's animation (runs its callback, then closes it), kind 7 the upgrade
 * dialog's upgrade button (its result callback decides and closes the dialog).
 */
class CallbackListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            6 -> {
                val dialog = target as GuideDialog
                // A null guide callback is skipped, and the dialog still closes.
                dialog.onGuideClick?.invoke()
                dialog.dismiss()
            }

            // Only true is ever passed here, and this branch does not dismiss the dialog.
            7 -> {
                (target as UpgradeDialog).onUpgradeResult?.invoke(true)
            }
        }
    }
}
