package unnamed;

/**
 * Layout of the sticker store lists: one package per row (the lists use a LinearLayoutManager),
 * so the load-more threshold of the list scroll listener is one row.
 */
public final class StickerStoreConfig {
    public static final int COLUMN_COUNT = 1;

    private StickerStoreConfig() {
    }
}
