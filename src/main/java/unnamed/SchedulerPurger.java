/*
 * Runs one background task that repeatedly calls purge on each ScheduledThreadPoolExecutor
 * registered as a key in executors, and drops the ones already shut down. The static initializer
 * reads the purge settings once from system properties and, when purging is on, installs one
 * single-thread purge pool in scheduler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SchedulerPurger {
    public static final AtomicReference<ScheduledExecutorService> scheduler = new AtomicReference<>();
    /**
     * Only the keys are used here, as the set of pools to purge; the values are never read.
     */
    public static final ConcurrentHashMap executors = new ConcurrentHashMap();
    public static final boolean purgeEnabled;
    public static final int purgePeriodSeconds;

    public static final class PurgeTask implements Runnable {
        @Override
        public final void run() {
            // The keys are copied first, so removing shut-down pools does not disturb the
            // iteration.
            Iterator it = new ArrayList(SchedulerPurger.executors.keySet()).iterator();
            while (it.hasNext()) {
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) it.next();
                if (scheduledThreadPoolExecutor.isShutdown()) {
                    SchedulerPurger.executors.remove(scheduledThreadPoolExecutor);
                } else {
                    scheduledThreadPoolExecutor.purge();
                }
            }
        }
    }

    static {
        boolean z;
        int i;
        Properties properties = System.getProperties();
        // Purging stays on unless the property is present and parses to false; any text other than
        // true, such as yes, parses to false.
        if (properties.containsKey("rx2.purge-enabled")) {
            z = Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"));
        } else {
            z = true;
        }
        // The period is read only when purging is on; unparsable text such as ten falls back to 1
        // second.
        if (z && properties.containsKey("rx2.purge-period-seconds")) {
            String property = properties.getProperty("rx2.purge-period-seconds");
            try {
                i = Integer.parseInt(property);
            } catch (NumberFormatException unused) {
                i = 1;
            }
        } else {
            i = 1;
        }
        boolean z3 = z;
        purgeEnabled = z3;
        purgePeriodSeconds = i;
        if (z3) {
            // Install the purge executor once; a thread that loses the race discards its own pool.
            startPurge:
            while (true) {
                AtomicReference<ScheduledExecutorService> atomicReference = scheduler;
                ScheduledExecutorService scheduledExecutorService = atomicReference.get();
                if (scheduledExecutorService != null) {
                    break;
                }
                // The pool is created before the compare-and-set; if another thread installs its
                // pool first, this one is shut down below.
                ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));
                do {
                    if (atomicReference.compareAndSet(scheduledExecutorService, newScheduledThreadPool)) {
                        PurgeTask purgeTask = new PurgeTask();
                        long period = purgePeriodSeconds;
                        // The first run waits one full period, so with the default of 1 the first
                        // purge happens after 1 second and then every second.
                        newScheduledThreadPool.scheduleAtFixedRate(purgeTask, period, period, TimeUnit.SECONDS);
                        break startPurge;
                    }
                } while (atomicReference.get() == scheduledExecutorService);
                newScheduledThreadPool.shutdownNow();
            }
        }
    }
}
