/*
 * Shows the About screen with a fixed version label. It wires the back button, the privacy row and
 * the update button to click listeners, each built with this activity and code 0.
 */
package com.fenravel.fast.ui.activity

import com.fenravel.fast.base.BaseActivity
import app.ui.binding.ActivityAboutBinding
import app.ui.callbacks.ActivityClickListener as AboutBackClickListener

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun setupViews() {
        binding.backButton.setOnClickListener(AboutBackClickListener(this, 0))
        binding.version.text = "V1.2.4"
        binding.privacyLayout.setOnClickListener(ActivityClickListener(this, 0))
        binding.update.setOnClickListener(ActivityActionListener(this, 0))
    }
}
