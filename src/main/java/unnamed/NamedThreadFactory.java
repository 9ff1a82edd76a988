/*
 * Creates daemon threads named prefix-N, where N comes from the factory's own atomic counter, so
 * the first thread is prefix-1. The priority, and whether each thread is a NamedThread or a plain
 * Thread, are fixed at construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    private static final long serialVersionUID = -7789753024099756196L;

    public final String namePrefix;

    public final int priority;

    public final boolean useCustomThread;

    public NamedThreadFactory(String namePrefix) {
        // Defaults to normal priority and plain Thread instances.
        this(namePrefix, Thread.NORM_PRIORITY, false);
    }

    public NamedThreadFactory(String namePrefix, int priority, boolean useCustomThread) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.useCustomThread = useCustomThread;
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = namePrefix + '-' + incrementAndGet();
        Thread t = useCustomThread ? new NamedThread(r, name) : new Thread(r, name);
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        // The label uses the name prefix, not the thread count.
        return "RxThreadFactory[" + namePrefix + "]";
    }

    public static final class NamedThread extends Thread {
        public NamedThread(Runnable run, String name) {
            super(run, name);
        }
    }
}
