/*
 * Runnable wrapper for a scheduled executor that coordinates completion and disposal through three
 * atomic slots. Slot 0 holds the parent Subscriber, slot 1 the task's Future or a state marker,
 * and slot 2 the thread currently running it. run executes the wrapped runnable and routes any
 * throwable to UndeliverableErrorHandler. It then marks the slots finished and removes itself from
 * the parent. run, dispose and setFuture race through compare-and-set loops, so whichever comes
 * first decides whether the Future is cancelled, and whether it is interrupted.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A runnable task for ScheduledExecutorService that allows cancelling and hosts a Future tracking
 * its running state.
 */
public final class FutureRunnableHolder extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {

    /**
     * Indicates the runnable finished normally or with an error.
     */
    public static final Object FINISHED = new Object();
    /**
     * Indicates the runnable was disposed from its own running thread.
     */
    public static final Object CANCELLED = new Object();

    /**
     * Indicates the parent container was released by dispose.
     */
    public static final Object DONE = new Object();

    /**
     * Indicates the runnable was disposed from another thread; its future gets interrupted.
     */
    public static final Object INTERRUPTED = new Object();
    private static final long serialVersionUID = -6120223772001106981L;

    public final Runnable runnable;

    public FutureRunnableHolder(Runnable runnable, Subscriber observer) {
        super(3);
        this.runnable = runnable;
        this.lazySet(0, observer);
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void run() {
        // Recording the running thread lets dispose tell a task cancelling itself from one
        // cancelled by another thread.
        lazySet(2, Thread.currentThread());
        try {
            runnable.run();
        } catch (Throwable e) {
            // Errors are swallowed here, so the executor always sees a normal completion.
            UndeliverableErrorHandler.onError(e);
        } finally {
            lazySet(2, null);

            Object o = get(0);
            // Skipped when dispose already marked the parent DONE, because dispose removes the
            // holder itself. A null parent still becomes FINISHED, but there is nothing to delete.
            if (o != DONE && compareAndSet(0, o, FINISHED) && o != null) {
                ((Subscriber) o).delete(this);
            }

            for (; ; ) {
                o = get(1);
                // A cancellation marker set by dispose is kept rather than overwritten. Otherwise
                // the stored Future, or null, becomes FINISHED.
                if (o == CANCELLED || o == INTERRUPTED) {
                    break;
                }
                if (compareAndSet(1, o, FINISHED)) {
                    break;
                }
            }
        }
    }

    /**
     * If the task already finished, the future is simply dropped. If it was disposed first, the
     * future is cancelled with the interrupt choice dispose recorded.
     */
    public void setFuture(Future<?> f) {
        for (; ; ) {
            Object o = get(1);
            if (o == FINISHED) {
                break;
            }
            if (o == CANCELLED) {
                f.cancel(false);
                break;
            }
            if (o == INTERRUPTED) {
                f.cancel(true);
                break;
            }
            if (compareAndSet(1, o, f)) {
                break;
            }
        }
    }

    @Override
    public void dispose() {
        for (; ; ) {
            Object o = get(1);
            if (o == FINISHED || o == CANCELLED || o == INTERRUPTED) {
                break;
            }

            // Interrupt only when disposing from another thread. A task disposing itself from
            // inside run is not interrupted.
            boolean mayInterruptIfRunning = get(2) != Thread.currentThread();
            Object newState = mayInterruptIfRunning ? INTERRUPTED : CANCELLED;
            if (compareAndSet(1, o, newState)) {
                // o is null when setFuture has not run yet. In that case setFuture sees the marker
                // later and cancels the future then.
                if (o != null) {
                    ((Future) o).cancel(mayInterruptIfRunning);
                }
                break;
            }
        }

        for (; ; ) {
            Object o = get(0);
            // Nothing to release: run already detached the parent, dispose already ran, or no
            // parent was given.
            if (o == FINISHED || o == DONE || o == null) {
                return;
            }
            if (compareAndSet(0, o, DONE)) {
                ((Subscriber) o).delete(this);
                return;
            }
        }
    }
}
