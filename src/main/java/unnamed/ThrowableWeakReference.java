package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * {@link WeakReference} implementation that has improved
 * {@link #equals(Object)} and {@link #hashCode()} implementations
 * that checks for reference equality and does not invoke methods on the
 * delegate object.
 */
public final class ThrowableWeakReference extends WeakReference<Throwable> {

    /**
     * The hash is taken once, while the referent is still reachable, so hashCode stays stable
     * after collection.
     */
    public final int identityHash;

    /**
     * Constructor
     *
     * @param referent Object to be weakly referenced
     */
    public ThrowableWeakReference(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        identityHash = System.identityHashCode(referent);
    }

    /**
     * Compares this weak reference with another object for equality
     * <p>
     * Returns {@code true} only if both operands are {@code ThrowableWeakReference}
     * objects and their referents are identical (they refer to the same
     * object) and their identity hash codes match the hash codes specified
     * at the time the this reference was instantiated. This matches how
     * {@code hashCode()} is calculated in this implementation.
     *
     * @param o the object to compare.
     * @return boolean whether an object is equal
     */
    @Override
    public final boolean equals(Object o) {
        // An exact class match keeps equality symmetric; subclasses never compare equal.
        if ((o != null) && (o.getClass() == ThrowableWeakReference.class)) {
            if (this == o) {
                return true;
            }
            // Comparing the cached hashes first avoids dereferencing when the referents must
            // differ. Two cleared references with equal hashes compare equal because both get()
            // calls return null.
            if (identityHash == ((ThrowableWeakReference) o).identityHash) {
                return get() == ((ThrowableWeakReference) o).get();
            }
        }
        return false;
    }

    /**
     * Returns the identity hash code of the delegate object as the hash code
     * of this object.
     *
     * @return the identity hash code of the delegate object.
     */
    @Override
    public final int hashCode() {
        return identityHash;
    }
}
