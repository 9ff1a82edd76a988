/*
 * Singleton coroutine dispatcher that hands every block to the shared default scheduler under the
 * blocking task context; dispatchYield passes true as the last flag and dispatch passes false.
 * limitedParallelism validates the requested count first. A count at or above the scheduler's
 * maximum pool size returns this dispatcher; a smaller count uses the base class result.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher2 extends BaseCoroutineDispatcher {

    @NonNull
    public static final ExecutorDispatcher2 INSTANCE;

    static {
        INSTANCE = new ExecutorDispatcher2();
    }

    @Override
    public void dispatch(@NonNull CoroutineContext context, @NonNull Runnable block) {
        DefaultSchedulers.defaultScheduler.scheduler.dispatch(block, SchedulerTasks.blockingContext, false);
    }

    @Override
    @InternalApi
    public void dispatchYield(@NonNull CoroutineContext context, @NonNull Runnable block) {
        DefaultSchedulers.defaultScheduler.scheduler.dispatch(block, SchedulerTasks.blockingContext, true);
    }

    @Override
    @NonNull
    @ExperimentalApi
    public BaseCoroutineDispatcher limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        return parallelism >= SchedulerTasks.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

}
