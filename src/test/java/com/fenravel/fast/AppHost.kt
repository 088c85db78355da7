package com.fenravel.fast

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The start (README "Start"), not a test: `mvn -B -q test -Dtest=AppHost`. It does the host's part:
 * the backend replacement on a free loopback port with the app's settings pointed at it, then the
 * real App and LaunchActivity, each activity that the app starts launched in turn as Android would,
 * the main looper advanced until the app waits for input (10 s of its clock with nothing started and
 * nothing served). It prints each screen with its texts and the requests served, and draws the last
 * screen to target/start.png where Robolectric's native graphics run on this machine.
 */
@RunWith(AppHost.Runner::class)
class AppHost {
    /** Robolectric's runner, with native graphics where its native library exists for this machine. */
    class Runner(type: Class<*>) : RobolectricTestRunner(type.also {
        val os = System.getProperty("os.name").lowercase().let { if ("mac" in it) "mac" else if ("win" in it) "windows" else "linux" }
        val arch = if (System.getProperty("os.arch") in setOf("amd64", "x86_64")) "x86_64" else "aarch64"
        val native = RobolectricTestRunner::class.java.classLoader.getResource("native/$os/$arch/") != null
        System.setProperty("robolectric.graphicsMode", if (native) "NATIVE" else "LEGACY")
        // Legacy graphics would redraw a scrolling screen without end: there the windows are not drawn.
        if (!native) System.setProperty("robolectric.areWindowsMarkedVisible", "false")
    })

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = AppTest.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = AppTest.stopBackend()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: ActivityController<out Activity>? = null
        var served = 0
        var quiet = 0
        while (quiet < 625) {
            if (intent != null) {
                val last = screen?.pause()
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                screen = Robolectric.buildActivity(type, intent).setup()
                last?.let { show(it.get()); it.stop(); if (it.get().isFinishing) it.destroy() }
                quiet = 0
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
            intent = shadowOf(app).nextStartedActivity
            if (Backend.requests().size != served) { served = Backend.requests().size; quiet = 0 } else quiet++
        }
        val last = screen!!.get()
        show(last)
        println("== waiting for input. Requests served by the backend replacement:")
        Backend.requests().forEach { println("  $it ${it.body().take(120)}") }
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") {
            println("== no PNG: Robolectric's native graphics do not run on this machine")
            return
        }
        val root = last.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== last screen drawn to ${png.absolutePath}")
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  " + it.trim().replace("\n", "\n  ")) }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
