/*
 * Runs process-wide setup once, when the application starts. It sets up attribution and a
 * connection to the install referrer, then the ads SDK, MMKV storage and the Koin container. It
 * then starts background tasks, plants logging, sets the VPN notification icon and activity class,
 * and installs an app setup factory. Last come an activity lifecycle counter and one launch
 * analytics event. Everything happens in onCreate in the order written, so each step can only rely
 * on the ones above it.
 */
package com.fenravel.fast.ui

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import com.fenlador.vpncore.impl.DefaultNotificationFactory
import com.fenravel.fast.R
import com.fenravel.fast.manager.TaskManager
import com.fenravel.fast.net.fastModule
import com.fenravel.fast.ui.activity.VpnActivity
import kotlin.jvm.internal.Ref
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import rf.InstallReferrerListener
import se.k_2
import se.l_2
import timber.log.Timber
import uf.ActivityCounterCallbacks
import vpn.sdk.VpnFactoryRegistry

class App : Application() {
    companion object {
        @JvmField
        var initialized = false
    }

    override fun onCreate() {
        super.onCreate()

        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production")
        Adjust.onCreate(config)
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The connection is asynchronous; the listener receives both the client and the
        // application, and onCreate carries on without waiting for a referrer answer.
        referrerClient.startConnection(InstallReferrerListener(referrerClient, this))

        MobileAds.initialize(this)
        // MMKV must be initialized before any defaultMMKV call, such as the last-use time reads on
        // the report screen.
        MMKV.initialize(this)

        // startKoin may run only once per process; a second call in the same process throws.
        startKoin {
            androidContext(this@App)
            modules(fastModule)
        }
        TaskManager.startTask()

        Timber.plant(Timber.DebugTree())
        DefaultNotificationFactory.notificationIcon = R.drawable.ic_launcher
        VpnFactoryRegistry.activityClass = VpnActivity::class.java

        val setupFactory: k_2 = AppSetupFactory()
        // The application and the factory are stored in l_2 before d and l_2.b.b run, so both
        // calls act on the same instance created here.
        l_2.a = this
        l_2.b = setupFactory
        setupFactory.d(this)
        l_2.b.b(ue.a_2())

        // IntRef is a mutable int box starting at 0; the callbacks object holds the reference, so
        // it shares one counter value.
        val activityCount = Ref.IntRef()
        registerActivityLifecycleCallbacks(ActivityCounterCallbacks(activityCount, this))

        FirebaseAnalytics.getInstance(this).logEvent("A_launch", null)
    }
}
