/*
 * The single shared coroutine dispatcher, built once in the static block from the
 * SchedulerDefaults core and max pool sizes, idle timeout and scheduler name. close always throws,
 * and limitedParallelism hands back this same dispatcher when the limit is at least the core pool
 * size.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DefaultDispatcher extends SchedulerDispatcher {
    @NonNull
    public static final DefaultDispatcher DEFAULT_DISPATCHER;

    @Override
    public final void close () {
        throw new UnsupportedOperationException ( "Dispatchers.Default cannot be closed" );
    }


    @NonNull
    @ExperimentalApi
    @Override
    public final kotlinx.coroutines.CoroutineDispatcher limitedParallelism ( int parallelism ) {
        // The limit is validated first. With a core size of 8, limitedParallelism(8) or (12)
        // returns this, while (3) goes to the superclass.
        LocationFTDeterminer.checkParallelism ( parallelism );
        if ( parallelism >= SchedulerDefaults.CORE_POOL_SIZE ) {
            return this;
        }
        return super.limitedParallelism ( parallelism );
    }


    @NonNull
    @Override // java.lang.Object
    public final String toString () {
        return "Dispatchers.Default";
    }

    public DefaultDispatcher ( int corePoolSize, String schedulerName, int maxPoolSize, long idleTimeout ) {
        super ( corePoolSize, schedulerName, maxPoolSize, idleTimeout );
    }

    static {
        int corePoolSize = SchedulerDefaults.CORE_POOL_SIZE;
        int maxPoolSize = SchedulerDefaults.MAX_POOL_SIZE;
        long idleTimeout = SchedulerDefaults.IDLE_TIMEOUT_NS;
        DEFAULT_DISPATCHER = new DefaultDispatcher ( corePoolSize, SchedulerDefaults.SCHEDULER_NAME, maxPoolSize, idleTimeout );
    }
}
