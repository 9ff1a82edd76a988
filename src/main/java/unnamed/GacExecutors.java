/*
 * Builds one shared executor at class load. It has two threads named through NamedThreadFactory
 * and an unbounded queue, so extra tasks wait instead of being rejected.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides the executor for the GAC client.
 */
public final class GacExecutors {

    public static final ExecutorService executor;

    static {
        ThreadFactory threadFactory = new NamedThreadFactory("GAC_Executor");
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                2,
                2,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory
        );
        // Lets even the two core threads end after 60 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the pool's setters from callers.
        ExecutorService exec = Executors.unconfigurableExecutorService(threadPoolExecutor);
        executor = exec;
    }
    
}
