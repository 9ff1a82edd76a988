package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A Firebase executor: tasks run on [executor]; delayed and repeating tasks wait on the shared
 * [scheduler] and are then handed to [executor].
 */
public final class ExecutorHolder {
    public final ExecutorService executor;
    public final ScheduledExecutorService scheduler;

    public ExecutorHolder(final ExecutorService executor, final ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
