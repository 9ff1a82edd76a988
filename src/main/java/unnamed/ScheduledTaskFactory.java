/*
 * Creates a scheduled future on request: each create call schedules, on the holder's scheduler, a
 * SubmitCallable wrapping the task and the given token, to run after the stored delay in the
 * stored unit.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFactory implements ScheduledFutureResolver.FutureFactory {
    public final ExecutorHolder scheduler;
    public final Callable task;
    public final long delay;
    public final TimeUnit unit;

    public ScheduledTaskFactory(final ExecutorHolder scheduler, final Callable task, final long delay, final TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture create(final ScheduledFutureResolver.SchedulerToken schedulerToken) {
        // Each call schedules a new run, so calling create twice runs the task twice.
        return this.scheduler.scheduler.schedule(new SubmitCallable(this.scheduler, this.task, schedulerToken), this.delay, this.unit);
    }
}
