package unnamed;

import android.os.Process;

/**
 * Utility class that can interact with {@link Process} to set Thread priority for the {@link Runnable}
 */
public final class PriorityRunnable implements Runnable {
    // The runnable that we're going to run
    public final Runnable mRunnable;

    public PriorityRunnable(final Runnable runnable) {
        mRunnable = runnable;
    }

    /**
     * The priority is reset on every run because pooled threads may keep a priority set by an
     * earlier task.
     */
    @Override
    public final void run() {
        // Sets the thread priority to default
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        // Runs the runnable's task
        mRunnable.run();
    }
}
