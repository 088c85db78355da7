/*
 * Runs one upload attempt for an event record and then the completion runnable. It first runs a
 * StoreTask on the event store under the guard, then checks the active network. When offline it
 * reschedules through RetryTask, otherwise it calls upload. A SynchronizationException from the
 * guard leads to direct rescheduling with the attempt raised by one.
 */
package app.worker;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import guard.WorkGuard;

import java.util.Objects;

import store.EventStoreImpl;

import transport.EventRecord;

public final class UploadRunnable implements Runnable {
    public final Uploader uploader;
    public final EventRecord eventRecord;
    public final int attempt;
    public final Runnable runnable;

    public UploadRunnable(Uploader uploader, EventRecord eventRecord, int attempt, Runnable runnable) {
        this.uploader = uploader;
        this.eventRecord = eventRecord;
        this.attempt = attempt;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Uploader uploader = this.uploader;
        EventRecord eventRecord = this.eventRecord;
        int attempt = this.attempt;
        Runnable runnable = this.runnable;
        // This check sits outside the try, so a null uploader throws before the finally block and
        // the completion runnable never runs.
        Objects.requireNonNull(uploader);
        try {
            WorkGuard guard = uploader.guard;
            EventStoreImpl eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // Running under the guard before the network check means a SynchronizationException
            // here skips both the retry and the upload.
            guard.runGuarded(new StoreTask(eventStore, 0));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A null network info counts as offline, the same as a network that is present but not
            // connected.
            if ((activeNetworkInfo != null && activeNetworkInfo.isConnected() ? 1 : 0) == 0) {
                // No connectivity: reschedule instead of uploading now.
                uploader.guard.runGuarded(new RetryTask(uploader, eventRecord, attempt));
            } else {
                uploader.upload(eventRecord, attempt);
            }
        } catch (SynchronizationException e) {
            // This path schedules directly rather than through the guard, e.g. attempt 1 becomes
            // attempt 2.
            uploader.scheduler.schedule(eventRecord, attempt + 1);
        } finally {
            // Runs on every exit from the try, including other exceptions, which still propagate
            // after it returns.
            runnable.run();
        }
    }
}
