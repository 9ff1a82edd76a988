/*
 * Holds a mutable list of Sticker items in a public field.
 */
package unnamed;

import java.util.List;

public final class ItemListHolder {
    public List<Sticker> items;

    public ItemListHolder() {
        throw null;
    }

    public ItemListHolder(int i) {
    }
}
