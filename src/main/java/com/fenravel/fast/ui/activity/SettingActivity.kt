/*
 * Binds each settings row and the back icon to a click listener object, each built from this
 * activity and an integer; back press just finishes the screen.
 */
package com.fenravel.fast.ui.activity

import app.ui.binding.SettingBinding
import app.ui.callbacks.ActivityClickListener
import callbacks.ActivityIntClickListener
import callbacks.SettingItemClickListener
import com.fenravel.fast.base.BaseActivity

class SettingActivity: BaseActivity<SettingBinding>() {
    override fun setupViews() {
        with(binding) {
            // The back icon and the QA row share the SettingItemClickListener type and differ only
            // by the integer passed, 0 and 1.
            ivBack.setOnClickListener(SettingItemClickListener(this@SettingActivity, 0))
            layoutAbout.setOnClickListener(ActivityActionListener(this@SettingActivity, 7))
            layoutRate.setOnClickListener(ActivityIntClickListener(this@SettingActivity, 5))
            layoutShare.setOnClickListener(ActivityClickListener(this@SettingActivity, 4))
            layoutQa.setOnClickListener(SettingItemClickListener(this@SettingActivity, 1))
        }
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
