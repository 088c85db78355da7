/*
 * Runs the splash screen. Once privacy consent exists, it loads ads by their source type and
 * slides animView across its own width. When the slide ends, it shows the start ad and either
 * opens VpnActivity or simply closes. The slide runs slowly while the start ad is missing and
 * switches to a one-second slide as soon as AdManager holds that ad. The back_to_last extra makes
 * the screen close without opening VpnActivity.
 */
package com.fenravel.fast.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityLaunchBinding
import ads.AdManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.tencent.mmkv.MMKV
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ConfigManager
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.manager.ad.AdType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import v4.AdFlags

class LaunchActivity : BaseActivity<ActivityLaunchBinding>() {
    val toLastPage by lazy { intent.getBooleanExtra("back_to_last", false) }


    lateinit var fastAnimation: ObjectAnimator
    lateinit var slowAnimation: ObjectAnimator
   /**
    * Each animator gets only an end value, so it starts from the view's current translationX. This
    * lets the fast animator continue from wherever the slow one was cancelled. Completion is
    * detected when animatedFraction reaches 1.
    */
   private fun setupAnimations() {
       fastAnimation = ObjectAnimator.ofFloat(
           binding.animView,
           "translationX",
           binding.animView.width.toFloat()
       ).apply {
           duration = 1000
           addUpdateListener { if (it.animatedFraction == 1f) onAnimationComplete() }
       }

       slowAnimation = ObjectAnimator.ofFloat(
           binding.animView,
           "translationX",
           binding.animView.width.toFloat()
       ).apply {
           // launch_time is in seconds and falls back to 3 when it is 0 or negative. For example,
           // 5 gives 5000 ms and 0 gives 3000 ms.
           duration = (ConfigManager.config.value.launch_time.takeIf { it > 0 } ?: 3) * 1000L
           addUpdateListener { if (it.animatedFraction == 1f) onAnimationComplete() }
       }
       lifecycleScope.launch {
           val start = AdSpace.start
           if (AdManager.loadedAds[start] != null) {
               fastAnimation.start()
           } else {
               slowAnimation.start()
           }

           // Switch to the fast animation as soon as the start ad has loaded
           while (slowAnimation.isRunning) {
               if (AdManager.loadedAds[start] != null) {
                   // Cancelling stops the slow run, so the loop exits after its next 500 ms wait
                   // and the fast animator takes over.
                   slowAnimation.cancel()
                   fastAnimation.start()
               }
               delay(500) // Check every 500ms
           }

       }
   }

     override fun setupViews() {
        // While the privacy consent is missing (privacy_agreed unset), PrivacyActivity opens and
        // this screen closes without loading any ads.
        if (!MMKV.defaultMMKV().decodeBool("privacy_agreed")) {
            startActivity(Intent(this, PrivacyActivity::class.java))
            finish()
        }else{
            // Only the type of the first ad_source entry picks the branch, and a null or unlisted
            // type loads nothing. When Contime is above 0, the report_con native space and the
            // connect interstitial space are not loaded here.
            AdManager.configsBySpace.forEach {
                when (it.value.ad_source?.firstOrNull()?.type) {
                    "open" -> {
                        AdManager.loadAd(it.key)
                    }

                    "nav" -> {
                        if (it.key== AdSpace.report_con) {
                            if (ConfigManager.config.value.Contime>0) {
                                return@forEach
                            }
                        }
                        AdManager.loadAd(it.key)
                    }

                    "int" -> {
                        if (it.key== AdSpace.connect) {
                            if (ConfigManager.config.value.Contime>0) {
                                return@forEach
                            }
                        }
                        AdManager.loadAd(it.key)
                    }
                    else -> {

                    }
                }
            }
            // Posting defers setup until animView has been laid out, so its width is the measured
            // size rather than 0.
            binding.animView.post {
                setupAnimations()
            }
        }
    }

    private fun onAnimationComplete() {
        lifecycleScope.launch {
                showStartAdThenNavigate()
         }
    }
 /**
  * Back presses are ignored while the splash runs.
  */
 override fun onBackPressed() {
}
    /**
     * An open-type start ad is shown with a dismiss callback that handles navigation. Otherwise
     * VpnActivity starts unless toLastPage is set, the start space is shown unless
     * AdFlags.skipStartAd is set, and the screen finishes at once.
     */
    fun showStartAdThenNavigate() {
        val space = AdSpace.start
        if (AdManager.loadedAds[space]?.type == AdType.open) {
            val ad = AdManager.showAd(space, this) as AppOpenAd
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (!toLastPage){
                        startActivity(Intent(this@LaunchActivity, VpnActivity::class.java))
                        finish()
                    }else{
                        finish()
                    }

                }
            }
            ad.show(this@LaunchActivity)
        } else {
            if (!toLastPage){
                startActivity(Intent(this@LaunchActivity, VpnActivity::class.java))
            }
            if (!AdFlags.skipStartAd){
                AdManager.showAd(space, this@LaunchActivity)
            }
            finish()
        }
    }
}
