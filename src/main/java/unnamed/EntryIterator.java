/*
 * Iterates an ArrayOverflowMap in two phases: first its list entries by index, then its map
 * entries through an entry-set iterator made on first use. A removal goes to the list part while
 * the index is still in range, and to the map iterator otherwise.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public int index;
    public boolean canRemove;
    public Iterator mapIterator;
    public final ArrayOverflowMap map;

    public EntryIterator(ArrayOverflowMap map) {
        this.map = map;
        index = -1;
    }

    public boolean hasNext() {
        return (index+1 < map.listEntries.size()) ||
                (!map.mapEntries.isEmpty() && mapEntryIterator().hasNext());
    }

    public Object next() {
        canRemove=true;
        index++;
        if(index < map.listEntries.size())
            return (Map.Entry)map.listEntries.get(index);
        return (Map.Entry)mapEntryIterator().next();
    }

    public void remove() {
        if(!canRemove)
            throw new IllegalStateException("remove() was called before next()");
        canRemove=false;
        map.ensureMutable();
        // After a list entry is removed, the index steps back so that the next call to next()
        // returns the entry that shifted into this slot.
        if(index  < map.listEntries.size())
            map.removeListEntryAt(index--);
        else
            mapEntryIterator().remove();
    }

    // Lazily created iterator over the entries kept in the map part
    public Iterator mapEntryIterator() {
        if(mapIterator==null)
            mapIterator=map.mapEntries.entrySet().iterator();
        return mapIterator;
    }
}
