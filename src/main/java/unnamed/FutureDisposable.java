package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the Future of a task so that disposing cancels it, also when the Future is set later.
 */
public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * Marks the task as done; a Future set afterwards is ignored and disposing does nothing.
     */
    public static final FutureTask<Void> CANCELLED = new FutureTask<Void>(Noops.EMPTY_RUNNABLE, null);
    /**
     * Marks the task as disposed.
     */
    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Noops.EMPTY_RUNNABLE, null);

    /**
     * The wrapped Runnable instance.
     */
    public final Runnable task;

    /**
     * The thread running the task; cancelling from this thread does not interrupt it.
     */
    public Thread runner;

    public FutureDisposable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void dispose() {
        // Once the value is CANCELLED or DISPOSED it never changes again, so dispose runs the
        // cancel at most once.
        Future<?> f = get();
        if (f != CANCELLED && f != DISPOSED && compareAndSet(f, DISPOSED) && f != null) {
            // Interruption is skipped when disposing from the runner thread itself, so a task does
            // not interrupt itself.
            f.cancel(runner != Thread.currentThread());
        }
    }

    /**
     * Sets the Future within the runnable.
     *
     * @param future the future to set
     */
    public final void setFuture(Future<?> future) {
        // Retries until the Future is stored or a terminal marker is seen, since dispose may race
        // with this.
        for (; ; ) {
            Future<?> f = get();

            if (f == CANCELLED) {
                return;
            }
            if (f == DISPOSED) {
                // Disposed before the Future arrived, so the late Future is cancelled at once
                // instead of stored.
                future.cancel(runner != Thread.currentThread());
                return;
            }

            if (compareAndSet(f, future)) {
                return;
            }
        }
    }
}
