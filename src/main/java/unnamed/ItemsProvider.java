package unnamed;

import java.util.ArrayList;

/**
 * Lists the sticker package's stickers as the one grid row under its package row.
 */
public final class ItemsProvider implements ItemListSource {
    public final StickerPackage stickerPackage;

    public ItemsProvider(StickerPackage stickerPackage) {
        this.stickerPackage = stickerPackage;
    }

    @Override
    public final ArrayList getItems() {
        ArrayList arrayList = new ArrayList();
        // The grid row shows every sticker of the package, the same set the package row counts.
        arrayList.addAll(this.stickerPackage.getAllStickers());
        // All items go into a single holder, so the returned list always has exactly one element.
        ItemListHolder itemListHolder = new ItemListHolder(0);
        itemListHolder.items = arrayList;
        return ListUtils2.listOf(itemListHolder);
    }

    /**
     * The child rows of the package in the expandable sticker picker (ToggleHolder.target).
     */
    public final ArrayList getChildItems() {
        return getItems();
    }
}
