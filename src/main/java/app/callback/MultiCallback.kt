/*
 * Routes two kinds of event to the object it was built with. A row tap goes on to
 * ServerListActivity. A rating opens either the store listing or a feedback mail, and the rate
 * dialog then closes. kind is never read; the interface method that fires picks the path, so a
 * target of the wrong type throws ClassCastException.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenravel.fast.ui.activity.ServerListActivity
import com.fenravel.fast.ui.dialog.RateDialog
import com.willy.ratingbar.BaseRatingBar

/**
 * Kind 7 is a tap on a server list row, kind 8 a rating given in the rate dialog.
 */
class MultiCallback(val target: Any, val kind: Int) : OnItemClickListener,
    BaseRatingBar.OnRatingChangeListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (target as ServerListActivity).onItemClick(adapter, view, position)
    }

    override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        val dialog = target as RateDialog
        val activity = dialog.context
        // Above 3 goes to the store listing, 3 or less to the feedback mail.
        if (rating > 3f) {
            val uri = Uri.parse("market://details?id=" + activity.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the store app's package sends the market link straight to it; when nothing
            // can handle the intent, startActivity throws and the error is only printed.
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:feedback@mail.example")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // With no mail app the intent does not resolve and nothing opens, but the dialog still
            // closes below.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
        dialog.dismiss()
    }
}
