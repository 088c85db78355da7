package com.fenravel.fast

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import backend.Backend
import com.fenlador.openvpn.core.OpenVPNService
import com.fenlador.vpncore.VpnProvider
import com.fenlador.vpncore.VpnStatusService
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/**
 * Base of the tests, doing the host's part: the backend replacement runs on a free loopback port and
 * the app's settings point at it (base URL, and the proxy through which ip-api.com is reached); the
 * VPN services are created and bound as Android would; Koin stops after each test because
 * Robolectric makes a new App for each.
 */
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            val port = Backend.start(0)
            System.setProperty("fast.base.url", "http://127.0.0.1:$port/")
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", port.toString())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = Backend.stop()
    }

    lateinit var app: Application
    private var statusService: VpnStatusService? = null
    private var engine: OpenVPNService? = null

    @Before
    fun hostApp() {
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /**
     * The VPN core as Android starts it: the manifest's provider (VpnSdk.init; Robolectric creates it
     * only on use), then the services, created and bound; the VPN consent is granted.
     */
    fun hostVpn() {
        Robolectric.setupContentProvider(VpnProvider::class.java, "com.fenravel.fast.vpnprovider")
        ShadowVpnService.setPrepareResult(null)
        val status = Robolectric.buildService(VpnStatusService::class.java).create().get()
        val statusIntent = Intent(app, VpnStatusService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            statusIntent, ComponentName(app, VpnStatusService::class.java), status.onBind(statusIntent)
        )
        val vpn = Robolectric.buildService(OpenVPNService::class.java).create().get()
        val engineIntent = Intent(app, OpenVPNService::class.java).setAction(OpenVPNService.START_SERVICE)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            engineIntent, ComponentName(app, OpenVPNService::class.java), vpn.onBind(engineIntent)
        )
        statusService = status
        engine = vpn
    }

    /** Hands each started-service intent to its service, as Android would. */
    private fun pumpServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.action == OpenVPNService.START_SERVICE) continue
            when (intent.component?.className) {
                VpnStatusService::class.java.name -> statusService?.onStartCommand(intent, 0, 1)
                OpenVPNService::class.java.name -> engine?.onStartCommand(intent, 0, 1)
            }
        }
    }

    /** Waits until this start has fetched and cached the config and the server list (and pinged it). */
    fun settle() {
        val mmkv = MMKV.defaultMMKV()
        assertTrue(idleUntil { mmkv.decodeString("config_cache") != null && mmkv.decodeString("vps_cache") != null })
        idleUntil(500) { false }
    }

    /** Advances the main looper in small steps until [done] holds or [timeoutMs] passes. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            pumpServices()
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    /** Advances the main looper by [ms] of its clock (animations end, delays pass). */
    fun idleFor(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        pumpServices()
    }

    /** The next activity that [from] started, launched as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
            ?: shadowOf(app).nextStartedActivity
            ?: throw AssertionError("no activity started from ${from.javaClass.simpleName}")
        if (intent.component?.className != type.name) {
            throw AssertionError("expected ${type.simpleName}, started ${intent.component?.className}")
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
