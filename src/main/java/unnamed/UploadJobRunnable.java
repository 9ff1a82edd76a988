/*
 * Finishes a measurement job after its last upload request has been processed.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;

public final class UploadJobRunnable implements Runnable {
    public final JobServiceHelper helper;
    public final AppLogHolder logHolder;
    public final JobParameters params;

    public UploadJobRunnable(JobServiceHelper helper, AppLogHolder logHolder, JobParameters params) {
        this.helper = helper;
        this.logHolder = logHolder;
        this.params = params;
    }

    @Override
    public final void run() {
        // The message is logged before the job is finished.
        logHolder.verbose.log("AppMeasurementJobService processed last upload request.");
        ((MeasurementJobService) (Context) helper.service).finishJob(this.params);
    }
}
