/*
 * Thread factory that creates threads through the JDK default factory and names each one with a
 * prefix and a running number. Each task is wrapped in a PayloadRunnable together with this
 * factory, so the priority and StrictMode policy fields travel with it.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY;
    public final String threadNamePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    public final AtomicLong threadCounter = new AtomicLong();

    public NamedThreadFactory2(final String threadNamePrefix, final int priority, @MaybeNull final StrictMode.ThreadPolicy threadPolicy) {
        this.threadNamePrefix = threadNamePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        final Thread thread = NamedThreadFactory2.DEFAULT_FACTORY.newThread(new PayloadRunnable(1, this, r));
        final Locale locale = Locale.ROOT;
        // getAndIncrement gives each thread a distinct number even when threads are created
        // concurrently. Numbering starts at 0, so the prefix "Worker" yields "Worker Thread #0",
        // then "Worker Thread #1".
        final long value = this.threadCounter.getAndIncrement();
        thread.setName(this.threadNamePrefix + " Thread #" + value);
        return thread;
    }

    static {
        DEFAULT_FACTORY = Executors.defaultThreadFactory();
    }
}
