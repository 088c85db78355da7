/*
 * Guarded work for a failed upload: it records the events as failed, then pushes the record's next
 * allowed call time to the uploader clock's current time plus delay, returning null.
 */
package app.worker;

import guard.WorkGuard;

import transport.EventRecord;

public final class ScheduleTask implements WorkGuard.Work {
    public final Uploader uploader;
    public final Iterable events;
    public final EventRecord eventRecord;
    public final long delay;

    public ScheduleTask(Uploader uploader, Iterable events, EventRecord eventRecord, long delay) {
        this.uploader = uploader;
        this.events = events;
        this.eventRecord = eventRecord;
        this.delay = delay;
    }

    @Override
    public final Object execute() {
        Uploader uploader = this.uploader;
        Iterable events = this.events;
        EventRecord eventRecord = this.eventRecord;
        long delay = this.delay;
        uploader.eventStore.recordFailure(events);
        // Delay is in the clock's own units: a clock time of 10000 with delay 30000 stores 40000.
        uploader.eventStore.recordNextCallTime(eventRecord, uploader.clock.getTime() + delay);
        return null;
    }
}
