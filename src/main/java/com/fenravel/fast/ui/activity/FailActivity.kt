/*
 * Shows the screen for a failed connection, with back, retry and change-server buttons, and logs
 * an analytics event on every resume and on back.
 */
package com.fenravel.fast.ui.activity

import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityFailBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ProxyManager
import kotlinx.coroutines.launch

class FailActivity : BaseActivity<ActivityFailBinding>() {

    override fun onBackPressed() {
        // The default back handling runs first, and the back event is logged after it.
        super.onBackPressed()
        FirebaseAnalytics.getInstance(this).logEvent("G2_reportfailcon_back", null)
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("G2_reportfailcon", null)
    }
    override fun setupViews() {
        binding.run {
            backButton.setOnClickListener { finish() }
            tryButton.setOnClickListener { retry() }
            serverButton.setOnClickListener {
                ReportTools.launch2ChangeLocation(this@FailActivity)
                finish()
            }

        }
    }

    /**
     * Starts the connection attempt inside lifecycleScope and closes this screen once
     * ProxyManager.connect returns.
     */
    fun retry() {
        lifecycleScope.launch {
            ProxyManager.connect(this@FailActivity)
            finish()
        }
    }
}
