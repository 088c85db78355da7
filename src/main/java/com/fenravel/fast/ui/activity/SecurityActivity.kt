/*
 * Runs a Wi-Fi security check screen. On the first focus gain it gathers the SSID, link speed, IP
 * and MAC into a SecurityModel, then plays an animation. When the animation ends it opens
 * SecurityReportActivity with that model as the "data" extra, shows the act_security ad and
 * finishes. Back shows a lazily built StopDialog instead of leaving: dismissing it restarts the
 * animation, while its onStop finishes the activity.
 */
package com.fenravel.fast.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.worker.ActivityCallback as SecurityDialogCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravel.fast.base.BaseActivity
import com.fenravel.fast.manager.ad.AdSpace
import com.fenravel.fast.ui.dialog.StopDialog
import app.ui.binding.SecurityBinding
import app.ui.list.SecurityModel
import razerdp.basepopup.BasePopupWindow
import ads.AdManager
import java.net.NetworkInterface
import java.util.Collections
import kotlin.random.Random

class SecurityActivity : BaseActivity<SecurityBinding>() {

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("E2_secureact", null)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getBinding().animationView.playAnimation()
            // Gathered only once per activity instance, so later focus gains reuse the first
            // reading.
            if (wifiInfo == null) {
                val wifiManager =
                    getSystemService(WIFI_SERVICE) as WifiManager
                var mac = ""
                try {
                    val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                    for (networkInterface in interfaces) {
                        // Only the interface named wlan0, in any letter case, is read, and the
                        // first match ends the search.
                        if (!networkInterface.name.equals("wlan0", ignoreCase = true)) continue
                        // A wlan0 with no hardware address stops the search with mac still empty,
                        // so the WifiInfo fallback is used.
                        val hardwareAddress = networkInterface.hardwareAddress ?: break
                        val buf = StringBuilder()
                        for (b in hardwareAddress) {
                            // Each byte becomes two uppercase hex digits and a colon, so 0x0A
                            // gives "0A:" and six bytes give 18 characters before trimming.
                            buf.append(String.format("%02X:", b))
                        }
                        if (buf.isNotEmpty()) {
                            // Removes the trailing colon, so six bytes end as 17 characters such
                            // as "0A:1B:2C:3D:4E:5F".
                            buf.deleteCharAt(buf.length - 1)
                        }
                        mac = buf.toString()
                        break
                    }
                } catch (e: Exception) {
                    // falls back to the WifiInfo MAC address below
                }
                wifiInfo = SecurityModel(
                    ssid = wifiManager.connectionInfo.ssid.replace("\"", ""),
                    signal = "${Random.nextInt(90, 99)}%",
                    security = "WPA",
                    connection = "${wifiManager.connectionInfo.linkSpeed}Mbps",
                    ip = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress),
                    mac = mac.ifEmpty { wifiManager.connectionInfo.macAddress },
                )
            }
        }
    }

    override fun setupViews() {
        getBinding().ivBack.setOnClickListener {
            finish()
        }
        getStopDialog().setOnPopupWindowShowListener(SecurityDialogCallback(this, 5))
        getStopDialog().setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                getBinding().animationView.playAnimation()
            }
        })
        getBinding().animationView.addAnimatorListener(object : AnimatorListenerAdapter() { override fun onAnimationEnd(animation: Animator) {
            // wifiInfo is set in the same focus callback that starts the animation, before the
            // animation can end.
            startActivity(Intent(this@SecurityActivity, SecurityReportActivity::class.java).putExtra("data", wifiInfo))
            AdManager.showAd(AdSpace.act_security, this@SecurityActivity)
            finish()
        } })
    }

    override fun onBackPressed() {
        getStopDialog().showPopupWindow()
    }

    /**
     * Stays null until the first focus gain, which is what the check above relies on.
     */
    var wifiInfo: SecurityModel? = null

    private val stopDialog: Lazy<StopDialog> = lazy {
        val dialog = StopDialog(this)
        dialog.onStop = { finish() }
        dialog
    }

    fun getStopDialog(): StopDialog {
        return stopDialog.value
    }
}
