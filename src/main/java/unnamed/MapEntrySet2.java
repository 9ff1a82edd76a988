/*
 * A live entry-set view over an ObjectMap: every operation reads or writes the backing map, so
 * changes show through in both directions. Membership looks up the entry's key and compares the
 * value with equals, treating two nulls as equal.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet2 extends AbstractSet {

    public final ObjectMap map;

    public MapEntrySet2(ObjectMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(map);
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public final boolean contains(Object o) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        Object fieldNumber = entry.getKey();

        Object value = map.get(fieldNumber);
        Object testValue = entry.getValue();

        return value == testValue || (value != null && value.equals(testValue));
    }

    @Override
    public final boolean remove(Object o) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        // Removal needs the value to match as well; a key present with a different value is left
        // in place and false is returned.
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean add(Object newEntry) {
        Map.Entry<Comparable<?>, Object> entry = (Map.Entry<Comparable<?>, Object>) newEntry;
        // An entry already present with an equal value is not put again and returns false. A key
        // holding a different value is overwritten and returns true.
        if (!contains(entry)) {
            map.put(entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return map.size();
    }
}
