/*
 * A raw List that adds an item add, indexed lookup, a copy and a typed view of its items.
 */
package unnamed;

import java.util.List;

public interface ItemList extends List {
    
    void addItem(final ItemValue item);
    Object getItem(final int index);
    ItemList copyItems();
    List<?> getItems();
}
