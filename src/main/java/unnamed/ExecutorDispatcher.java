/*
 * Completion listener that moves continuation work onto a given executor. Each completed task is
 * wrapped in a TaskContinuationRunnable2 together with this dispatcher, which gives the runnable
 * access to the handler and factory, and is then executed.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements OnCompleteListener {
    public final Executor executor;

    public final TaskContinuation handler;

    public final ResponseFactory factory;

    public ExecutorDispatcher(@NonNull Executor executor, @NonNull TaskContinuation handler, @NonNull ResponseFactory factory) {
        this.executor = executor;
        this.handler = handler;
        this.factory = factory;
    }

    @Override
    public final void onComplete(@NonNull Task2 task) {
        TaskContinuationRunnable2 runnable = new TaskContinuationRunnable2(this, task);
        // Which thread runs the continuation depends entirely on the executor supplied.
        this.executor.execute(runnable);
    }
}
