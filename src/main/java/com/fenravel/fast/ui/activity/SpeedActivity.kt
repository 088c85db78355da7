/*
 * Plays a timed speed test animation and then opens SpeedReportActivity with the highest download
 * value. Every time the window gains focus, startSpeedTest cancels any running job and starts a
 * new one. The latency text and the two max fields survive across runs, so phases already finished
 * are skipped on the next run. Back press shows StopDialog, whose stop action finishes the
 * activity.
 */
package com.fenravel.fast.ui.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SpeedBinding
import app.ui.callbacks.SpeedDismissListener
import app.worker.ActionHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.dialog.StopDialog
import ads.AdManager
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpeedActivity: BaseActivity<SpeedBinding>() {

    /**
     * Keeps the current run so that a restart after focus returns can cancel it first.
     */
    var speedTestJob: Job? = null

    /**
     * Zero means the phase has not produced a value yet; startSpeedTest uses this to decide
     * whether to run it.
     */
    private var maxDownloadSpeed = 0
    private var maxUploadSpeed = 0

    val stopDialog: StopDialog by lazy {
        StopDialog(this).apply {
            onStop = {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E3_networkact", null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Restarts on every focus gain, but completed phases are skipped, so only the unfinished
        // ones play again.
        if (hasFocus) {
            startSpeedTest()
        }
    }

    override fun setupViews() {
        with(binding) {
            ivBack.setOnClickListener(ActivityActionListener(this@SpeedActivity, 8))
            stopDialog.setOnPopupWindowShowListener(ActionHandler(this@SpeedActivity, 6))
            stopDialog.onDismissListener = SpeedDismissListener(this@SpeedActivity)
        }
    }

    // Shows simulated latency and speed values, then opens the report screen.
    fun startSpeedTest() {
        with(binding) {
            speedView.playAnimation()
            speedTestJob?.apply {
                if (isActive) {
                    cancel()
                }
            }
            speedTestJob = lifecycleScope.launch(SpeedErrorHandler()) {
                // Latency is generated only while the text still reads "0ms"; after 2 s it becomes
                // a random value from 20 to 79 ms, since the upper bound of nextInt is exclusive.
                if (tvDelays.text == "0ms") {
                    delay(1000 * 2)
                    tvDelays.text = "${Random.nextInt(20, 80)}ms"
                }
                // If a run is cancelled partway through this loop, maxDownloadSpeed is already
                // non-zero, so the next run skips the download phase entirely.
                if (maxDownloadSpeed == 0) {
                    delay(500)
                    // Draws eight samples from 300 to 799, 300 ms apart, and keeps the largest;
                    // for samples 412, 655 and 530 the final text is 655kb/s.
                    for (i in 0 until 8) {
                        val downSpeed = Random.nextInt(300, 800)
                        tvDownload.text = "$downSpeed" + "kb/s"
                        if (downSpeed > maxDownloadSpeed) {
                            maxDownloadSpeed = downSpeed
                        }
                        delay(300)
                    }
                    tvDownload.text = "${maxDownloadSpeed}kb/s"
                }
                if (maxUploadSpeed == 0) {
                    delay(500)
                    for (i in 0 until 8) {
                        val upLoadSpeed = Random.nextInt(300, 800)
                        tvUpload.text = "$upLoadSpeed" + "kb/s"
                        if (upLoadSpeed > maxUploadSpeed) {
                            maxUploadSpeed = upLoadSpeed
                        }
                        delay(300)
                    }
                    tvUpload.text = "${maxUploadSpeed}kb/s"
                }
                delay(1000)
                // Only the download maximum is sent, as the "data" extra; the upload value stays
                // on this screen.
                startActivity(Intent(this@SpeedActivity, SpeedReportActivity::class.java).putExtra("data", maxDownloadSpeed))
                AdManager.showAd(AdSpace.act_network, this@SpeedActivity)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        stopDialog.showPopupWindow()
    }

    /**
     * Prints the stack trace of any failure in the test job; cancellation from a restart is not
     * reported here, because coroutines do not pass CancellationException to the handler.
     */
    private class SpeedErrorHandler: CoroutineExceptionHandler by CoroutineExceptionHandler({ context, throwable ->
        throwable.printStackTrace()
    })

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
