/*
 * Each call to create starts a new repeating fixed-delay future on the parent's scheduler, which
 * runs the task wrapped together with the parent and the given token.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class  FixedDelayTaskFactory  implements ScheduledFutureResolver.FutureFactory {

  public final ExecutorHolder parent;
  public final Runnable task;
  public final long initialDelay;
  public final long period;
  public final TimeUnit unit;

  public FixedDelayTaskFactory(
      ExecutorHolder parent,
      Runnable task,
      long initialDelay,
      long period,
      TimeUnit unit) {
    this.parent = parent;
    this.task = task;
    this.initialDelay = initialDelay;
    this.period = period;
    this.unit = unit;
  }

  @Override
  public final ScheduledFuture create(final SchedulerToken token) {
    // Fixed delay is measured from the end of one run. For example, initialDelay 2, period 5 and
    // SECONDS start the first run at 2 s and each later run 5 s after the previous one ends.
    return parent.scheduler.scheduleWithFixedDelay(
        new DispatchTask3(parent, task, 0, token),initialDelay, period, unit);
  }
}
