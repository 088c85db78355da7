package com.fenravel.fast.ui.activity

import com.fenravel.fast.base.BaseActivity
import app.ui.binding.ActivityAboutBinding
import app.ui.callbacks.AboutBackClickListener

class AboutActivity : BaseActivity<ActivityAboutBinding>() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initView() {
        binding.backButton.setOnClickListener(AboutBackClickListener(this, 0))
        // The version text is a literal, so it has to be edited by hand for each release.
        binding.version.text = "V1.2.4"
        binding.privacyButton.setOnClickListener(AboutActionClickListener(this, 0))
        binding.updateButton.setOnClickListener(ActivityClickListener(this, 0))
    }
}
