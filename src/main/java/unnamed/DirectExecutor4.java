/*
 * Runs each task at once on the calling thread inside execute, with no queue.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor4 implements Executor {
    public static final DirectExecutor4 INSTANCE = new DirectExecutor4();

    @Override
    public final void execute(final Runnable runnable) {
        runnable.run();
    }
}
