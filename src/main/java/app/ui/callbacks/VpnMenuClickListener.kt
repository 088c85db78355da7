/*
 * Handles two kinds of clicks on the VPN screen. Kind 0 logs the menu click and opens settings.
 * Any other kind selects the protocol named in the clicked view's tag and logs two events. While
 * ProxyManager reports a connection in progress, settings are not opened and a toast is shown
 * instead.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.manager.ProxyManager
import com.fenravel.fast.ui.activity.SettingActivity
import com.fenravel.fast.ui.activity.VpnActivity

class VpnMenuClickListener(val activity: VpnActivity, val kind: Int) : View.OnClickListener {


    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_menu", null)

                if (ProxyManager.isConnecting()) {
                    Toast.makeText(activity, "Please wait,connecting", Toast.LENGTH_SHORT).show()
                } else {
                    activity.startActivity(
                        Intent(
                            activity, SettingActivity::class.java
                        )
                    )
                }
            }


            else -> {
                // The tag must be a non-null String naming the protocol, or the cast throws.
                activity.selectProtocol(v.tag as String)
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_tcp", null)
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_allprotocl", null)
            }
        }
    }
}
