package unnamed

import com.calmetra.storelib.StoreManager
import com.lanretix.android.cmail.stickers.StickerManager

/**
 * The stickers of the store's catalogs: the packages held in the store cache's package lists,
 * with the sticker lists the sticker cache keeps for them.
 */
class CatalogManager {
    companion object {
        @JvmStatic
        fun getStickers(): ArrayList<Sticker> {
            val stickers = ArrayList<Sticker>()
            val stickerCache = (StickerManager.getInstance() as StickerManagerImpl).stickerCache
            val catalogPackages = StoreManager.getInstance().cache?.packages ?: return stickers
            for (data in catalogPackages) {
                val stickerPackage = stickerCache.getContainer(data.id)?.stickerPackage
                if (stickerPackage is StickerPackage) {
                    stickers.addAll(stickerPackage.allStickers)
                }
            }
            return stickers
        }
    }
}
