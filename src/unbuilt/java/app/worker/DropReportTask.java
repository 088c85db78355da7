/*
 * Guarded unit of work that performs one of two store operations on the Uploader, chosen by kind.
 * Kind 0 treats argument as an EventRecord and returns the batch the event store loads for it. Any
 * other kind treats argument as a map from key string to Integer count and records each count as
 * dropped with reason INVALID_PAYLOD, returning null.
 */
package app.worker;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import guard.WorkGuard;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import transport.EventRecord;

public final class DropReportTask implements WorkGuard.Work {
    public final int kind;
    public final Uploader uploader;
    public final Object argument;

    public DropReportTask(Uploader uploader, Object argument, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.argument = argument;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                {
                    Uploader uploader = this.uploader;
                    EventRecord eventRecord = (EventRecord) this.argument;
                    return uploader.eventStore.loadBatch(eventRecord);
                }
            default:
                {
                    Uploader uploader = this.uploader;
                    Map counts = (Map) this.argument;
                    // Fails fast with NullPointerException when uploader is null, before any entry
                    // is recorded.
                    Objects.requireNonNull(uploader);
                    // An empty map records nothing; a key that is not a String or a value that is
                    // not an Integer throws ClassCastException mid-loop.
                    for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                        uploader.metricsStore.recordDropped(((Integer) entry.getValue()).intValue(),
                                LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                    }
                    return null;
                }
        }
    }
}
