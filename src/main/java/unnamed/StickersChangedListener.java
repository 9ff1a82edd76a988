package unnamed;

/**
 * Told by StickerManagerImpl whenever a sticker becomes available, so views listing stickers can
 * reload them.
 */
public interface StickersChangedListener {
    void onStickersChanged();
}
