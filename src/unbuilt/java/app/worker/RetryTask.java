/*
 * Guarded work that hands the event record back to the uploader's scheduler with the attempt count
 * raised by one, so a failed attempt 2 is rescheduled as attempt 3; it returns null.
 */
package app.worker;

import guard.WorkGuard;

import transport.EventRecord;

public final class RetryTask implements WorkGuard.Work {
    public final Uploader uploader;
    public final EventRecord eventRecord;
    public final int attempt;

    public RetryTask(Uploader uploader, EventRecord eventRecord, int attempt) {
        this.uploader = uploader;
        this.eventRecord = eventRecord;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        EventRecord eventRecord = this.eventRecord;
        int attempt = this.attempt;
        uploader.scheduler.schedule(eventRecord, attempt + 1);
        return null;
    }
}
