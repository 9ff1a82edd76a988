package unnamed

import com.lanretix.android.cmail.db.WmcDatabase

/**
 * A sticker cache task. Kind 6, the one StickerPackageCache.loadCache posts on the "StickerCache"
 * strand, reads the stored packages (DBSTICKER_PACKAGE) into the cache, marks it loaded and then
 * tells the listener, which verifies the packages.
 */
class LoadCacheRunnable(val kind: Int, val cache: StickerPackageCache, val listener: StoreEventListener) : Runnable {

    override fun run() {
        when (kind) {
            6 -> {
                val startTime = System.currentTimeMillis()
                for (record in WmcDatabase.getInstance().stickerPackageDao.getAllPackages()) {
                    val container = StickerPackageMapper.toStickerPackageContainer(record)
                    cache.packages[container.id] = container
                    for (sticker in (container.stickerPackage as StickerPackage).allStickers) {
                        cache.stickers[sticker.id] = sticker
                    }
                }
                cache.loaded = true
                UiLog.debug("StickerCache", "loadCache.runnable",
                    "loaded " + cache.packages.size + " packages. Time spent: " + (System.currentTimeMillis() - startTime))
                listener.verifyPackages()
            }
            else -> UiLog.reportAssertException(IllegalArgumentException("Unsupported kind=$kind"))
        }
    }
}
