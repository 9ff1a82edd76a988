/*
 * Read-only list iterator over a ReadOnlyStringList's items, starting at the given index.
 * Navigation calls go to the underlying iterator. add, set and remove always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator {
    public final ListIterator<String> delegate;

    public ReadOnlyStringListIterator(ReadOnlyStringList list, int index) {
        // The index follows the ListIterator rules, so a value below 0 or above the list size
        // throws IndexOutOfBoundsException.
        this.delegate = list.items.listIterator(index);
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override public final Object next() {
        return this.delegate.next();
    }

    @Override public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override public final Object previous() {
        return this.delegate.previous();
    }

    @Override public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
