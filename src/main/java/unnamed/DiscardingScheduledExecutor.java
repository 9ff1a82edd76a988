/*
 * Scheduled thread pool whose shared single-thread instance drops tasks it cannot accept instead
 * of throwing.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingScheduledExecutor extends ScheduledThreadPoolExecutor {
    public static final int DEFAULT_PRIORITY = 0;

    public DiscardingScheduledExecutor(int corePoolSize, RejectedExecutionHandler rejectedExecutionHandler) {
            super(corePoolSize, rejectedExecutionHandler);
        }

    public static final class SingletonHolder {
        /**
         * One core thread, created on first access to the holder class; DiscardPolicy drops
         * rejected tasks, for example after shutdown.
         */
        public static final DiscardingScheduledExecutor INSTANCE = new DiscardingScheduledExecutor(1,
            new ThreadPoolExecutor.DiscardPolicy());
    }
}
