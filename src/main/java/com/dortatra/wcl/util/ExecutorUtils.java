/*
 * Runs a Callable on a given executor and waits a bounded time for its result. On timeout,
 * interruption or task failure it logs a warning and returns a default supplied by the caller. It
 * also builds thread pools whose threads are named through NamedThreadFactory.
 */
package com.dortatra.wcl.util;

import com.dortatra.wcl.ReportManagerAPI;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorUtils {

    private static final String TAG = "COMLib.ExecutorUtils";

    private ExecutorUtils() {
    }

    /**
     * A timed-out task is not cancelled, so it may keep running on the executor after onDefault is
     * returned.
     */
    public static <T> T call(ExecutorService executor, Callable<T> command, T onDefault, long timeoutMillis) {
        T result;

        try {
            Future<T> future = executor.submit(command);
            // Wait for completion
            result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        }
        catch (TimeoutException e) {
            result = onDefault;
            ReportManagerAPI.warn(TAG, "Failed to invoke task: timeout ( " + e.getMessage() + " )");
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag that was cleared when InterruptedException was thrown,
            // so callers can still see the interruption.
            Thread.currentThread().interrupt();
            result = onDefault;
            ReportManagerAPI.warn(TAG, "Failed to invoke task: interrupted ( " + e.getMessage() + " )");
        }
        catch (ExecutionException e) {
            result = onDefault;
            ReportManagerAPI.warn(TAG, "Failed to invoke task: execution error ( " + e.getMessage() + " )");
        }

        return result;
    }

    public static ExecutorService newThreadPoolExecutor(int corePoolSize, int maximumPoolSize, String threadNamePrefix) {
        // With an unbounded LinkedBlockingQueue, tasks that arrive while corePoolSize threads are
        // busy wait in the queue instead of starting extra threads.
        return new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(threadNamePrefix)
        );
    }

}
