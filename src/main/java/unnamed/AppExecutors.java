package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors of the app; disk work runs one task at a time on its own thread.
 */
public final class AppExecutors {

    private static volatile AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    @NonNull
    public static AppExecutors getInstanse() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIO.execute(runnable);
    }
}
