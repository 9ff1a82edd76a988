/*
 * Adds one work item to the queue of a scheduled job.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class JobSchedulerCompat {
    public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // The work item is queued under the job described by jobInfo.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
