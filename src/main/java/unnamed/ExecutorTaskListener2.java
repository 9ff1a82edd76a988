/*
 * Completion listener that reacts only to cancelled tasks. When a cancel listener is present, it
 * runs a CancelTask for this listener on the given executor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener2 implements CompletionListener {

    @MaybeNull
    @LockGuarded
    public final CancelListener cancelListener;

    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorTaskListener2(@NonNull Executor executor, @NonNull CancelListener cancelListener) {
        this.executor = executor;
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onComplete(@NonNull Task2 task2) {
        if (task2.isCanceled()) {
            // Checks for null under the lock that guards cancelListener; the executor call happens
            // after the lock is released.
            synchronized (this.lock) {
                if (this.cancelListener == null) {
                    return;
                }
            }
            this.executor.execute(new CancelTask(this));
        }
    }
}
