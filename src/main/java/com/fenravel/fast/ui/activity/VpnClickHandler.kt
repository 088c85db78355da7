/*
 * Routes clicks on the VPN screen by a mode fixed at construction. Mode 0 acts on the connect
 * button according to ProxyManager's current state. Any other mode reads a protocol name from the
 * clicked view's tag and passes it to VpnActivity.
 */
package com.fenravel.fast.ui.activity

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.manager.ProxyManager
import kotlinx.coroutines.launch

class VpnClickHandler(val activity: VpnActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Branches on the ordinal of the current VPN state
                when (ProxyManager.vpnState.value.ordinal) {
                    0 -> {
                        // Launched in the activity's lifecycleScope, so the connect coroutine is
                        // cancelled if the activity is destroyed.
                        activity.lifecycleScope.launch {
                            ProxyManager.connect(activity)
                        }
                    }

                    1 -> {
                        Toast.makeText(activity, "Please wait,connecting", Toast.LENGTH_SHORT).show()
                    }

                    // Ordinals 2 and 4 both disconnect. Any ordinal not listed here, such as 3,
                    // makes the click do nothing.
                    2, 4 -> {
                        activity.lifecycleScope.launch {
                            activity.disconnectFromClick()
                        }
                    }
                }
            }

            else -> {
                // The clicked view must carry a String tag; a missing or non-String tag throws
                // here.
                val protocol = v.tag as String
                activity.selectProtocol(protocol)
                // The IKEv2 tab's handler: its own event and the shared all-protocols event.
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_ikev2", null)
                FirebaseAnalytics.getInstance(activity).logEvent("C_mainclick_allprotocl", null)
            }
        }
    }

}
