/*
 * Read-only List view over an ItemList. Size, reads and item access go to the delegate, addItem
 * throws UnsupportedOperationException, and copyItems returns this same view. AbstractList's
 * inherited add, set and remove also throw. get casts each element to String, so a non-String
 * element fails there.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * StringList (List of Strings) that cannot be changed.
 */
public final class ReadOnlyStringList extends AbstractList implements ItemList, RandomAccess {
    public final ItemList delegate;

    public ReadOnlyStringList(ItemList delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addItem(ByteData item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getItems() {
        return delegate.getItems();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public Object get(int index) {
        return (String)delegate.get(index);
    }

    @Override
    public ItemList copyItems() {
        // Returning this instead of a copy relies on the view never changing through itself;
        // changes made to the delegate still show through it.
        return this;
    }

    @Override
    public Iterator<String> iterator() {
        return new ReadOnlyStringIterator(this);
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
