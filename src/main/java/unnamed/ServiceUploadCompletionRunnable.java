/*
 * Completion step for one service start. It reports startId to the service holder, and only when
 * onStopJob returns true does it log the completion and pass the original intent to
 * onIntentReceived.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceUploadCompletionRunnable implements Runnable {
    public final MeasurementJobService service;
    public final int startId;
    public final AppLogHolder logger;
    public final Intent intent;

    public ServiceUploadCompletionRunnable(MeasurementJobService service, int startId, AppLogHolder logger, Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The service's holder field must be a JobServiceCompat at runtime for this cast to
        // succeed.
        JobServiceCompat holder = (JobServiceCompat) (Context) this.service.holder;
        int startId = this.startId;
        if (holder.onStopJob(startId)) {
            this.logger.log.debug(startId, "Local AppMeasurementService processed last upload request. StartId");
            this.service.getConfig().log.info("Completed wakeful intent.");
            holder.onIntentReceived(this.intent);
        }
    }
}
