/*
 * Reports to JobScheduler that the job described by jobParameters has finished, via the
 * JobInfoSchedulerService that ran it.
 */
package app.worker;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishRunnable implements Runnable {
    public final JobInfoSchedulerService jobInfoSchedulerService;
    public final JobParameters jobParameters;

    public JobFinishRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.jobInfoSchedulerService = jobInfoSchedulerService;
        this.jobParameters = jobParameters;
    }

    @Override
    public final void run() {
        JobService service = this.jobInfoSchedulerService;
        JobParameters params = this.jobParameters;
        int unused = JobInfoSchedulerService.a;
        // Passing false for needsReschedule means the system will not retry this job; another run
        // has to be scheduled separately.
        service.jobFinished(params, false);
    }
}
