/*
 * Tracks visible activities with a counter shared by reference: each start adds one and each stop
 * removes one. Reaching zero marks leaving for the background, and the next start from zero marks
 * the return.
 */
package uf

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.fenravel.fast.ui.activity.LaunchActivity
import kotlin.jvm.internal.Ref

/**
 * Counts the started activities. When the app comes back from the background, LaunchActivity opens
 * with back_to_last, so it shows the start ad and closes back to the last page.
 */
class ActivityCounterCallbacks(
    private val count: Ref.IntRef,
    private val app: Application
) : Application.ActivityLifecycleCallbacks {

    private var inBackground = false

    override fun onActivityStarted(activity: Activity) {
        count.element++
        if (count.element == 1 && inBackground) {
            // For example, the user leaves from one screen and its stop brings the count to 0. On
            // return its start makes the count 1, so LaunchActivity opens, unless the screen
            // starting is LaunchActivity itself.
            inBackground = false
            if (activity !is LaunchActivity) {
                // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK.
                app.startActivity(
                    Intent(app, LaunchActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("back_to_last", true)
                )
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        count.element--
        if (count.element == 0 && !activity.isChangingConfigurations) {
            // Reached only when the count hits zero for a reason other than a configuration change
            // such as rotation.
            inBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
