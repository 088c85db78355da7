/*
 * Routes popup and rating callbacks to the activity this handler was built for. onRated logs an
 * analytics event, then sends high ratings to the app's own store page in the store app and low
 * ones to a mail composer. onShowing runs when the popup appears and pauses the screen's
 * animation. For the speed screen it also cancels any running speed-test job.
 */
package app.worker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenravel.fast.ui.activity.DisconnectActivity;
import com.fenravel.fast.ui.activity.LocationActivity;
import com.fenravel.fast.ui.activity.SpeedActivity;

import razerdp.basepopup.BasePopupWindow;

import kotlinx.coroutines.Job;

/**
 * The target is cast per callback, and only onShowing() reads kind. A target of the wrong type
 * throws ClassCastException.
 */
public final class ActionHandler implements BasePopupWindow.OnPopupWindowShowListener {
    public final int kind;
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The threshold is strict: a rating of exactly 3.0 takes the mail branch, while 3.5 opens the
     * store page.
     */
    public final void onRated(float rating) {
        // The cast activity serves as the Context for analytics, for the package name and for
        // starting both intents.
        Context activity = (DisconnectActivity) this.target;
        FirebaseAnalytics.getInstance(activity).logEvent("G3_reportdiscon_star", null);
        if (rating > 3.0F) {
            // High ratings go to the store listing, low ratings to the feedback mail.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the store package means startActivity throws when that app is absent; the
            // catch prints the trace instead of crashing.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts the composer only when some app handles mailto, otherwise nothing happens and
            // no error is shown.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final void onShowing() {
        // Only 5 selects the location screen; every other value, 0 included, selects the speed
        // screen.
        switch (this.kind) {
            case 5:
                {
                    LocationActivity activity = (LocationActivity) this.target;
                    activity.getBinding().animationView.pauseAnimation();
                    return;
                }
            default:
                {
                    SpeedActivity activity = (SpeedActivity) this.target;
                    activity.getBinding().speedView.pauseAnimation();
                    Job job = activity.getSpeedTestJob();
                    // The job is null when no speed test has been started; cancel(null) uses the
                    // default cancellation cause.
                    if (job != null) {
                        job.cancel(null);
                    }
                    return;
                }
        }
    }
}
