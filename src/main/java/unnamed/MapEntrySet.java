/*
 * Set view of a ComparableKeyMap's entries: size, clear, remove and add act directly on the map,
 * and iteration is handed to MapEntryIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
  public final ComparableKeyMap map;

  public MapEntrySet(ComparableKeyMap map) {
    this.map = map;
  }

  @Override
  public final void clear() {
    this.map.clear();
  }

  @Override
  public final boolean add(Object o) {
    Map.Entry entry = (Map.Entry) o;
    // An entry already present with an equal value returns false. Otherwise its key must be
    // Comparable, and putEntry stores it.
    if (!this.contains(entry)) {
      Comparable key = (Comparable) entry.getKey();
      Object val = entry.getValue();
      this.map.putEntry(key, val);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final boolean contains(Object o) {
    Map.Entry entry = (Map.Entry) o;
    Object key = entry.getKey();
    Object current = this.map.get(key);
    Object value = entry.getValue();
    // Values match when they are the same reference, including both null; for example, a key
    // absent from the map matches an entry whose value is null.
    return current == value || current != null && current.equals(value);
  }

  @Override
  public Iterator iterator() {
    return new MapEntryIterator(this.map);
  }

  @Override
  public final boolean remove(Object val) {
    Map.Entry entry = (Map.Entry) val;
    if (!this.contains(entry)) {
      return false;
    } else {
      this.map.remove(entry.getKey());
      return true;
    }
  }

  @Override
  public final int size() {
    return this.map.size();
  }
}
