/*
 * Delayed task that checks it is on the worker thread, then records the current wall-clock time on
 * the DataStore through recordTimestamp.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public final class TimestampUpdateTask extends DelayedPostTask {

    public final DataStore owner;

    public TimestampUpdateTask(DataStore owner, ComponentHost target) {
        super(target);
        this.owner = owner;
    }

    @Override
    @WorkerThread
    public void execute() {
        owner.checkOnWorkerThread();
        owner.serviceContext.clock.getClass();
        owner.recordTimestamp(System.currentTimeMillis());

    }
}
