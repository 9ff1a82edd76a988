/*
 * Iterates a map's entries and returns each one unchanged unless its value is a LazyFieldValue. In
 * that case it returns a new LazyMapEntry wrapping the entry. hasNext and remove go straight to
 * the underlying iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class LazyEntryIterator2<K> implements Iterator<Object> {
    public final Iterator<Map.Entry<K, Object>> entries;

    public LazyEntryIterator2(Iterator<Map.Entry<K, Object>> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry<K, Object> entry = entries.next();
        if (entry.getValue() instanceof LazyFieldValue) {
            LazyMapEntry lazyEntry = new LazyMapEntry<>();
            lazyEntry.entry = entry;
            return lazyEntry;
        }
        return entry;
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
