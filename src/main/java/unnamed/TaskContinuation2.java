/*
 * Bridges one task to a completion source. On completion it runs a ContinuationRunnable with the
 * finished task on the given executor, while the success, failure and cancel callbacks set the
 * source's result, its exception or its canceled state.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskContinuation2<TResult, TContinuationResult> implements SuccessListener<TContinuationResult>, FileTransferListener2, CancelListener, TaskCompleteListener {
    public final TaskContinuation continuation;
    public final Executor executor;
    public final ResponseFactory completionSource;

    public TaskContinuation2(@NonNull Executor executor2, @NonNull TaskContinuation taskContinuation, @NonNull ResponseFactory responseFactory) {
        this.executor = executor2;
        this.continuation = taskContinuation;
        this.completionSource = responseFactory;
    }

    @Override
    public final void onCanceled() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onComplete(@NonNull Task2 task2) {
        // The continuation work runs on the executor, not on the thread that reported completion.
        this.executor.execute(new ContinuationRunnable(this, task2));
    }

    @Override
    public final void onFailure(@NonNull Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.completionSource.setResult(result);
    }
}
