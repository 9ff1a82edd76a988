package unnamed;

/**
 * Told when the sticker packages have been verified: the sticker cache tells StickerManagerImpl once
 * it is loaded, and StickerManagerImpl tells its verifyListeners (the store configuration, which
 * then starts the store) when the check is over.
 */
public interface StoreEventListener {
    void verifyPackages();
}
