package app.worker;

import analytics.ConnectorHolder;
import analytics.ListenerHolder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.ui.binding.ActivityLocationBinding;
import app.ui.binding.SpeedBinding;

import breadcrumbs.Collector;
import breadcrumbs.Forwarder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenravel.fast.base.BaseActivity;
import com.fenravel.fast.ui.activity.DisconnectActivity;
import com.fenravel.fast.ui.activity.LocationActivity;
import com.fenravel.fast.ui.activity.SpeedActivity;

import common.ThreadPools;

import connector.AnalyticsBridge;

import crashlog.CrashLogger;

import deferred.DeferredValue;
import deferred.ValueSource;

import guard.WorkGuard;

import handler.EventHandler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import lang.RuntimeHelpers;

import rating.SlideCallbacks;

import razerdp.basepopup.BasePopupWindow;

import tasks.Disposable;

/**
 * The target is cast per callback, and kind is consulted only by d(). A target of the wrong type
 * throws ClassCastException.
 */
public final class ActionHandler implements WorkGuard.Work, DeferredValue.OnSubscriptionChangedListener, Continuation,
        SlideCallbacks.OnReportStarListener, BasePopupWindow.b_2 {
    public final int kind;
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        ((Uploader) this.target).metricsStore.resetMetrics();
        return null;
    }

    @Override
    public final void onRated(float rating) {
        Context activity = (DisconnectActivity) this.target;
        int unused = DisconnectActivity.stability;
        RuntimeHelpers.checkParameter(activity, "this$0");
        FirebaseAnalytics.getInstance(activity).a("G3_reportdiscon_star");
        // The comparison is strict, so a rating of exactly 3.0 takes the feedback-mail path.
        if (rating > 3.0F) {
            // High ratings go to the store listing, low ratings to the feedback mail.
            Uri uri = Uri.parse(RuntimeHelpers.concat("market://details?id=", activity.getPackageName()));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Restricted to the Play Store package. If it is absent, startActivity throws and the
            // catch below only logs.
            intent.setPackage("com.android.vending");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.setFlags(268435456);
            // Without a mail app this check prevents ActivityNotFoundException, and the low rating
            // then causes nothing visible.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        ExecutorService executor = ThreadPools.executor;
        // Forwards the task's outcome. A failed task is expected to carry an exception, and a null
        // one throws here.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            source.trySetException(exception);
        }
        return null;
    }

    @Override
    public final void onSubscriptionChanged(ValueSource source) {
        ConnectorHolder holder = (ConnectorHolder) this.target;
        Objects.requireNonNull(holder);
        CrashLogger logger = CrashLogger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsBridge bridge = (AnalyticsBridge) source.get();
        androidx.lifecycle.p wrapper = new androidx.lifecycle.p(bridge);
        ListenerHolder listener = new ListenerHolder();
        // Registration is tried under "clx" first and falls back to "crash". The update warning is
        // logged only when the fallback succeeds.
        AnalyticsBridge.Registration registration = bridge.register("clx", listener);
        if (registration == null) {
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }
            registration = bridge.register("crash", listener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                        null);
            }
        }
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.");
            Collector collector = new Collector();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Forwarder forwarder = new Forwarder(wrapper);
            // Locking the holder makes copying the existing handlers and publishing the new
            // collector and forwarder one step, so nothing that holds the same lock sees a
            // collector without the handlers.
            synchronized (holder) {
                for (EventHandler handler : (ArrayList<EventHandler>) holder.handlers) {
                    collector.register(handler);
                }
                listener.collector = collector;
                listener.forwarder = forwarder;
                holder.collector = collector;
                holder.eventReceiver = forwarder;
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public final void d() {
        switch (this.kind) {
            // Kind 5 expects a LocationActivity target. Every other kind expects a SpeedActivity
            // target.
            case 5:
                {
                    BaseActivity activity = (LocationActivity) this.target;
                    int unused = LocationActivity.stability;
                    RuntimeHelpers.checkParameter(activity, "this$0");
                    ((ActivityLocationBinding) activity.getBinding()).loadingView.e();
                    return;
                }
            default:
                {
                    SpeedActivity activity = (SpeedActivity) this.target;
                    int unused = SpeedActivity.stability;
                    RuntimeHelpers.checkParameter(activity, "this$0");
                    ((SpeedBinding) activity.getBinding()).loadingView.e();
                    Disposable job = activity.speedJob;
                    // The speed job is cancelled only if one has been started.
                    if (job != null) {
                        job.cancel(null);
                    }
                    return;
                }
        }
    }
}
