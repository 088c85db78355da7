/*
 * callback must be set before the fragment is added, since onCreate may report the result at once.
 */
package permission

import android.app.Activity
import android.net.VpnService
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import callback.PermissionCallback

/**
 * Headless fragment that asks for the VPN consent (VpnService.prepare), hands the result to its
 * callback and removes itself.
 */
class PermissionFragment : Fragment() {
    var callback: PermissionCallback? = null

    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * requires.
     */
    private val consent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish(it.resultCode == Activity.RESULT_OK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = VpnService.prepare(requireContext())
        // A null intent from prepare means consent was already given, so no dialog is shown.
        if (intent == null) finish(true) else consent.launch(intent)
    }

    private fun finish(granted: Boolean) {
        callback?.onResult(granted)
        // Clearing the callback means any later finish reaches no caller.
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
