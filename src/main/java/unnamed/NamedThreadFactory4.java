/*
 * Thread factory that wraps each task in a PriorityRunnable and has the platform default factory
 * build the thread. It then renames the thread to the name given at construction, so every thread
 * it makes shares that one name.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@TypeFieldMethodMarker
public final class NamedThreadFactory4 implements ThreadFactory {

    @TypeFieldMethodMarker
    public NamedThreadFactory4(@NonNull String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.threadName = name;
    }

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    @NonNull
    @Override
    public final Thread newThread(@NonNull Runnable r) {
        final PriorityRunnable runnable = new PriorityRunnable(r);
        final Thread result = defaultFactory.newThread(runnable);
        // Replaces the name that the default factory assigned.
        result.setName(threadName);
        return result;
    }

}
