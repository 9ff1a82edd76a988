/*
 * Coroutine dispatcher that sends every block to its own CoroutineScheduler, built from the given
 * core size, name, max size and keep-alive.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.CoroutineContext;

public class SchedulerDispatcher extends ExecutorDispatcher {
    @NotNull
    public final CoroutineScheduler scheduler;

    public SchedulerDispatcher(int coreSize, @NotNull String name, int maxSize, long keepAlive) {
        this.scheduler = new CoroutineScheduler(coreSize, name, maxSize, keepAlive);
    }

    // The last argument is the mask of the parameters left at their default values
    @Override
    public final void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
        CoroutineScheduler.dispatchWithDefaults(this.scheduler, block, false, 6);
    }

    @Override
    public final void dispatchYield(@NotNull CoroutineContext context, @NotNull Runnable block) {
        // Yield dispatch passes true as the boolean. Mask 2 leaves one bit fewer set than the 6
        // used in dispatch, so this true is taken as given rather than defaulted.
        CoroutineScheduler.dispatchWithDefaults(this.scheduler, block, true, 2);
    }
}
