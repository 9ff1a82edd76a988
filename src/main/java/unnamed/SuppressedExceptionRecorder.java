/*
 * Records suppressed throwables per exception in a concurrent map keyed by weak references to the
 * exception; the map and a reference queue live in suppressions. Each call first purges entries
 * whose keys came back on the queue. It then finds or creates the exception's list and appends to
 * it.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionRecorder extends SuppressionHandler {

    public final PremiumServiceDetailsCallback suppressions = new PremiumServiceDetailsCallback();

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        // Self-suppression not permitted
        if (suppressed == exception) {
            // Self-suppression is rejected before any map change.
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }

        final ReferenceQueue<Throwable> recycleBin = (ReferenceQueue<Throwable>) suppressions.recycleBin;
        final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> map =
                (ConcurrentHashMap<ThrowableWeakReference, List<Throwable>>) suppressions.map;

        // drop the entries whose exceptions were already collected
        Reference<? extends Throwable> entry = recycleBin.poll();
        while (entry != null) {
            map.remove(entry);
            entry = recycleBin.poll();
        }

        // The lookup key is built with a null queue, unlike the stored key created below, which
        // carries recycleBin.
        List<Throwable> suppressionsOf = map.get(new ThrowableWeakReference(exception, null));

        if (suppressionsOf == null) {
            // Create sibling for requested exception
            suppressionsOf = new Vector<>(2);

            // Link the new sibling into list of suppressions
            final List<Throwable> sibling = map.putIfAbsent(new ThrowableWeakReference(exception, recycleBin), suppressionsOf);

            // Check for lost race condition
            if (sibling != null) {
                suppressionsOf = sibling;
            }
        }

        // Vector's synchronized add lets concurrent callers append to the same list.
        suppressionsOf.add(suppressed);
    }
}
