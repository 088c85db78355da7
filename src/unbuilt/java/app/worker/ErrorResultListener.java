/*
 * Holds two untyped values whose meaning depends on the method called: complete reads them as a
 * TaskCompletionSource and a ReportResult, execute as an Uploader and an Iterable of events.
 */
package app.worker;

import com.google.android.gms.tasks.TaskCompletionSource;

import common.ReportResult;

import guard.WorkGuard;

public final class ErrorResultListener implements WorkGuard.Work {
    public final Object first;
    public final Object second;

    public ErrorResultListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void complete(Exception e) {
        TaskCompletionSource source = (TaskCompletionSource) this.first;
        ReportResult result = (ReportResult) this.second;
        // The try variants leave an already completed source unchanged instead of throwing, so a
        // repeated call is harmless.
        if (e != null) {
            source.trySetException(e);
        } else {
            source.trySetResult(result);
        }
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        Iterable events = (Iterable) this.second;
        // Marks every given event as successfully sent in the event store.
        uploader.eventStore.recordSuccess(events);
        return null;
    }
}
