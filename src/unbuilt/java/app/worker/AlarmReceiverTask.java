package app.worker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Stateless singleton whose only work is the static field read below, so one shared instance
 * serves every caller.
 */
public final class AlarmReceiverTask implements Runnable {
    public static final AlarmReceiverTask INSTANCE = new AlarmReceiverTask();

    @Override
    public final void run() {
        // Reading the static field makes sure the receiver class is initialized.
        int unused = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
