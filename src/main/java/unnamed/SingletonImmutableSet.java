/*
 * Immutable set holding exactly one element. contains is the element's equals, iteration and the
 * list view wrap that one element, and the hash code is the element's own, computed on first use
 * and cached.
 */
package unnamed;

import java.util.Iterator;

@ApiMarker2
public final class SingletonImmutableSet<E> extends ImmutableSet<E> {
    /**
     * 0 means not yet computed, so an element whose hash is 0 is rehashed on every call and never
     * counts as cached.
     */
    @LazyField
    public transient int hashCodeCache;
    public final transient E element;

    public SingletonImmutableSet ( E element ) {
        // Throws NullPointerException for a null element; the other constructor skips this check
        // and takes a precomputed hash.
        element.getClass ();
        this.element = element;
    }

    public SingletonImmutableSet ( E element, int cachedHashCode ) {
        this.element = element;
        this.hashCodeCache = cachedHashCode;
    }

    @Override
    public final boolean contains ( Object obj ) {
        return this.element.equals ( obj );
    }

    @Override
    public final Iterator iterator () {
        return unmodifiableIterator ();
    }

    @Override
    public final BaseIterator<E> unmodifiableIterator () {
        return ( BaseIterator<E> ) new SingletonIterator ( this.element );
    }

    @Override
    public final ImmutableList<E> asImmutableList () {
        return ImmutableList.of ( this.element );
    }

    @Override
    public final String toString () {
        return "[" + this.element.toString () + "]";
    }

    @Override
    public final int copyIntoArray ( Object[] array ) {
        // Writes at index 0, so the array needs at least one slot; returns 1 as the count written.
        array[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode () {
        int cached = this.hashCodeCache;
        if ( cached != 0 ) {
            return cached;
        }
        int hashCode = this.element.hashCode ();
        this.hashCodeCache = hashCode;
        return hashCode;
    }

    @Override
    public final int size () {
        return 1;
    }

    @Override
    public final boolean isHashCodeCached () {
        return this.hashCodeCache != 0;
    }
}
