/*
 * Read-only view of a LazyStringList: size, get, getRaw and getUnderlyingElements go to the
 * wrapped list, and iterators are ReadOnlyStringListIterator over this view. The add, set and
 * remove inherited from AbstractList throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class StringListView extends AbstractList implements LazyStringList, RandomAccess {
    public final LazyStringList list;

    public StringListView(LazyStringList list2) {
        this.list = list2;
    }

    @Override
    public final List<?> getUnderlyingElements() {
        return this.list.getUnderlyingElements();
    }

    @Override
    public final LazyStringList getUnmodifiableView() {
        // Already a view, so it returns itself instead of wrapping again.
        return this;
    }

    @Override
    public final Object getRaw(int index) {
        return this.list.getRaw(index);
    }

    @Override
    public final Iterator<String> iterator() {
        // Plain iteration starts the read-only list iterator at index 0.
        return listIterator(0);
    }

    @Override
    public final ListIterator<String> listIterator(int index) {
        return new ReadOnlyStringListIterator(this, index);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final Object get(int index) {
        return (String) this.list.get(index);
    }
}
