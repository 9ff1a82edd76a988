package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorCallbackWrapper implements TaskCompletionListener {
    public final Executor executor;
    public final Object lock = new Object();
    @AnnotationMarker
    @GuardedField
    public final SuccessListener listener;

    public ExecutorCallbackWrapper(@NonNull Executor executor, @NonNull SuccessListener successListener) {
        this.executor = executor;
        this.listener = successListener;
    }

    @Override
    public final void onComplete(@NonNull Task2 task) {
        // Failed tasks are ignored and the listener is never called for them.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                // The lock covers only the null check; the listener call runs later on the
                // executor, outside the lock.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }
}
