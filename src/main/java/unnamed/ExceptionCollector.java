/*
 * addThrowable and terminate share one atomic slot: once terminate swaps in the TERMINATED
 * sentinel, later additions are refused and return false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomically accumulates Throwables, combining them into a CompositeException,
 * until it is terminated.
 */
public final class ExceptionCollector extends AtomicReference<Throwable> {

    private static final long serialVersionUID = 3949248817947090603L;

    public boolean addThrowable(Throwable exception) {
        TerminationHelper.TerminatedException sentinel = TerminationHelper.TERMINATED;
        while (true) {
            Throwable current = get();
            if (current == sentinel) {
                return false;
            }

            final Throwable update;
            if (current == null) {
                update = exception;
            } else {
                // Errors nest in arrival order: adding A then B stores CompositeException(A, B),
                // and adding C next wraps that result together with C.
                update = new CompositeException(current, exception);
            }

            // If the slot changed since it was read, the outer loop rebuilds the update from the
            // new value.
            do {
                if (compareAndSet(current, update)) {
                    return true;
                }
            } while (get() == current);
        }
    }

    public Throwable terminate() {
        TerminationHelper.TerminatedException sentinel = TerminationHelper.TERMINATED;
        Throwable current = get();
        if (current != TerminationHelper.TERMINATED) {
            // Returns what was collected, which may be null, and leaves the sentinel in place; a
            // repeat call returns the sentinel itself.
            return getAndSet(TerminationHelper.TERMINATED);
        }
        return current;
    }
}
