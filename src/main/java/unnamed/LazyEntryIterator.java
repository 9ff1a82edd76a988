/*
 * Wraps a map-entry iterator. An entry whose value is a LazyFieldValue comes back wrapped in a
 * LazyFieldEntry; every other entry passes through unchanged.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class LazyEntryIterator<K> implements Iterator {
    public final Iterator<Map.Entry<K, Object>> entries;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> entries) {
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> next = this.entries.next();
        if (next.getValue() instanceof LazyFieldValue) {
            LazyFieldEntry lazyFieldEntry = new LazyFieldEntry<>(0);
            lazyFieldEntry.entry = next;
            return lazyFieldEntry;
        }
        return next;
    }

    @Override
    public final void remove() {
        // Removal goes through the wrapped iterator, so it deletes the entry last returned by
        // next.
        this.entries.remove();
    }
}
