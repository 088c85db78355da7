package app.worker;

import analytics.ConnectorHolder;

import android.os.Bundle;

import app.ui.binding.SecurityBinding;

import breadcrumbs.AnalyticsReceiver;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.fenravel.fast.base.BaseActivity;
import com.fenravel.fast.ui.activity.SecurityActivity;

import common.ThreadPools;

import guard.WorkGuard;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import lang.RuntimeHelpers;

import razerdp.basepopup.BasePopupWindow;

import store.DropMonitor;
import store.SqlEventStore;

/**
 * Every callback casts the same target to the type it needs, so each instance is valid only for
 * the one callback it was built for. Any other callback throws ClassCastException.
 */
public final class ActivityCallback implements WorkGuard.Work, SqlEventStore.Producer, AnalyticsReceiver, Continuation,
        BasePopupWindow.b_2 {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object execute() {
        return ((DropMonitor) this.target).loadMetrics();
    }

    @Override
    public final void onAnalyticsReady(Bundle bundle) {
        ((ConnectorHolder) this.target).eventReceiver.onAnalyticsReady(bundle);
    }

    @Override
    public final Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        ExecutorService executor = ThreadPools.executor;
        // Releases one count of the waiting latch whatever the task's outcome. Neither the result
        // nor the exception is inspected.
        latch.countDown();
        return null;
    }

    @Override
    public final void d() {
        BaseActivity activity = (SecurityActivity) this.target;
        int unused = SecurityActivity.stability;
        RuntimeHelpers.checkParameter(activity, "this$0");
        ((SecurityBinding) activity.getBinding()).loadingView.e();
    }
}
