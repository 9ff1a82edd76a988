/*
 * Executor that runs each task at once on the calling thread, with no queue and no thread handoff.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor3 implements Executor {

    @Override
    public final void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}
