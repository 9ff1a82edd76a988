/*
 * Holds the arguments for one fixed-rate schedule and, when a is called, submits the command
 * wrapped in a PeriodicTask to owner.b.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateScheduleTask implements ou1.c {
    public final nu1 owner;
    public final Runnable command;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public FixedRateScheduleTask(
            nu1 owner,
            Runnable command,
            long initialDelay,
            long period,
            TimeUnit unit
    ) {
        this.owner = owner;
        this.command = command;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture a(ou1.a completer) {
        // Each call starts a new repeating schedule; the returned future is the caller's handle to
        // cancel it.
        return owner.b.scheduleAtFixedRate(new PeriodicTask(owner, command, 1, completer), initialDelay, period, unit);
    }
}
