/*
 * Caches sticker packages by id and their stickers by sticker id. loadCache submits a
 * LoadCacheRunnable on the StickerCache strand, and getContainer returns null while loaded is
 * false. cachePackage stamps the package, stores it, indexes its stickers and queues a
 * DeferredActionRunnable on the same strand.
 */
package unnamed

import android.text.TextUtils

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class StickerPackageCache {
    /**
     * While false, getContainer returns null for every id.
     */
    @JvmField var loaded: Boolean = false
    @JvmField val packages = HashMap<String, StickerPackageContainer>()

    /**
     * The stickers of the cached packages by sticker id; filled when a package is cached.
     */
    @JvmField val stickers = ConcurrentHashMap<String, Sticker>()
    val pendingLoads = ConcurrentHashMap<String, StickerPackageContainer>()

    fun cachePackage(stickerPackage: StickerPackageContainer) {
        // The stamp is taken before storing, so the cached container carries its caching time.
        stickerPackage.lastUpdate = System.currentTimeMillis()
        packages[stickerPackage.id] = stickerPackage
        val stickerData = stickerPackage.stickerPackage
        if (stickerData is StickerPackage) {
            for (sticker in stickerData.getAllStickers()) {
                // A later package with the same sticker id overwrites the earlier sticker.
                stickers[sticker.id] = sticker
            }
        }

        val builder = WmcTask.TaskBuilder("StickerCache" + ".cachePackage")
        builder.strand = Strand.StrandFactory.getOrCreate("StickerCache")
        builder.priority = 1
        builder.runnable = DeferredActionRunnable(stickerPackage, 4)
        SettingAction.submitTask(builder)
    }

    @Nullable
    fun getContainer(id: String?): StickerPackageContainer? {
        if (!loaded) {
            UiLog.warn("StickerCache", "getCachedPackage", "Cache is not ready yet. Results may be wrong!")
            return null
        }
        // A null or empty id returns null instead of being looked up.
        if (TextUtils.isEmpty(id)) {
            UiLog.warn("StickerCache", "getCachedPackage", "Invalid package id")
            return null
        }
        return packages[id]
    }

    fun loadCache(@NonNull listener: StoreEventListener) {
        UiLog.debug("StickerCache", "initializeCache", "Initializing Sticker Cache")
        UiLog.debug("StickerCache", "loadCache", "loading cache...")
        val builder = WmcTask.TaskBuilder("StickerCache" + ".loadCache")
        builder.priority = 1
        builder.strand = Strand.StrandFactory.getOrCreate("StickerCache")
        builder.runnable = LoadCacheRunnable(6, this, listener)
        SettingAction.submitTask(builder)
    }

}
