/*
 * Builds an executor holder for blocking work. It pairs a new cached thread pool, whose threads
 * are named for blocking tasks, with the shared scheduled executor from ExecutorsRegistrar.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseBlockingExecutorProvider implements Supplier {

    @Override
    public final Object get() {
        LazyValue<ScheduledExecutorService> scheduledExecutorServiceProvider = ExecutorsRegistrar.a;
        // A cached pool creates threads as needed and reuses idle ones, so blocking tasks do not
        // wait on each other.
        ExecutorService executorService = Executors.newCachedThreadPool(new NamedThreadFactory2("Firebase Blocking", 11, null));
        LazyValue<ScheduledExecutorService> scheduledExecutorServiceProvider2 = ExecutorsRegistrar.d;
        return new ExecutorHolder(executorService, scheduledExecutorServiceProvider2.get());
    }
}
