/*
 * When the full-screen ad is closed, disconnects the proxy and then finishes the given
 * ReportActivity. Both steps run in that activity's lifecycle scope.
 */
package com.fenravel.fast.ui.activity

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.FullScreenContentCallback
import com.fenravel.fast.manager.ProxyManager
import kotlinx.coroutines.launch

class ReportAdCallback(private val activity: ReportActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        activity.lifecycleScope.launch {
            ProxyManager.disconnect(activity)
            activity.finish()
        }
    }
}
