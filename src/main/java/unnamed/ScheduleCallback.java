/*
 * Each create call wraps the stored task and the given request in a new TaskRunner3 and hands it
 * to the holder's scheduler once, after the stored delay.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the wrapped task on the parent's executor service with the given delay
 */
public final class ScheduleCallback implements ListenableTaskFuture.ScheduleFactory {
    public final Runnable task;
    public final long delay;
    public final TimeUnit unit;

    public final ExecutorHolder executor;

    public ScheduleCallback(final ExecutorHolder executor, final Runnable task,
                            final long delay, final TimeUnit unit) {
        this.executor = executor;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture create(final ListenableTaskFuture.ScheduleRequest request) {
        final ExecutorHolder builder = executor;
        TaskRunner3 runnable = new TaskRunner3(builder, this.task, 0, request);
        // The returned ScheduledFuture lets the caller cancel or wait on this one scheduled run.
        return builder.scheduler.schedule(runnable, delay, unit);
    }
}
