/*
 * Loads vCard files and their contact photos and keeps them in two LRU caches: parsed vCard lists
 * by file path, and bitmaps by index-and-path key. The get methods load synchronously and must run
 * on a worker thread. The load methods submit WmcTask jobs and return results through callbacks,
 * and a cache hit is also delivered through a submitted task. Each instance registers itself for
 * low-memory events, which empty both caches.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.vcard.VCard
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException

class VCardManager : MarkerInterface, LowMemoryAware {
    /**
     * The budget is in bytes, because PhotoCache measures each entry by its bitmap byte size.
     */
    val bitmapCache = PhotoCache(cacheSize)
    /**
     * This cache is bounded by entry count: at most 50 file paths.
     */
    @JvmField val vCardCache = LruCache<String, List<VCard>>(50)

    companion object {
        // Memory class in MB times 1048576 gives bytes, and a fortieth of that is the budget: 256
        // MB gives 268435456 / 40 = 6710886 bytes.
        @JvmField
        val cacheSize = (AppUtils.getMemoryClass() * 1048576).toLong().toInt() / 40

        @ItemViewType
        @JvmStatic
        fun applyAvatarStyle(bitmap: Bitmap?): Bitmap? {
            // Only a non-null bitmap with the ROUND style is cropped to a circle; anything else is
            // returned unchanged.
            val avatarStyle = AvatarShape.fromFlags(R.attr.contact_avatar_style)
            if (avatarStyle == AvatarShape.ROUND && bitmap != null) {
                return BitmapUtils.createCircleBitmap(bitmap, bitmap.width, bitmap.height)
            }
            return bitmap
        }

        // Key is the vCard index offset by 95, followed by the file path
        @JvmStatic
        fun cacheKey(i: Int, s: String) = "${95 + i}$s"
    }

    /**
     * Runs on a worker thread. It reads the vCards through the shared VCardManager, extracts the
     * photo at vCardIndex, and passes the decoding step to an ImageFetchRunnable on the main
     * thread.
     */
    class LoadVCardPhotoRunnable(bitmapCache: PhotoCache, val filePath: String, size: AvatarSize, val vCardIndex: Int, callback: BitmapCallback?) : Runnable {
        val holder = PhotoRequest(bitmapCache, callback, size)

        @WorkerThread
        override fun run() {
            val vCards = (ImageLoaderProvider.get() as VCardManager).getVCards(filePath)
            val photoData = VCardUtils.getPhotoData(vCardIndex, vCards)
            val task = WmcTask.TaskBuilder("VCardManager.LoadVCardPhotoRunnable.run")
            task.onMainThread = true
            task.runnable = ImageFetchRunnable(this, photoData)
            SettingAction.submitTask(task)
        }
    }

    class LoadVCardsRunnable(val cache: LruCache<String, List<VCard>>, val filePath: String, callback: ContactSelectionCallback?) : Runnable {
        /**
         * The callback is held weakly so a pending task does not keep it alive. If it has been
         * collected, the list is still cached but no one is notified.
         */
        val callbackRef = WeakReference(callback)

        @WorkerThread
        override fun run() {
            // A file that yields no list is cached as empty, as in getVCards.
            val vCards = VCard.loadFromFile(filePath) ?: ArrayList<VCard>(0)
            cache.put(filePath, vCards)
            val callback = callbackRef.get()
            callback?.onVCardsLoaded(vCards)
        }
    }

    class PhotoCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(str: String, bitmap: Bitmap): Int {
            return BitmapUtils.getBitmapByteSize(bitmap)
        }
    }

    /**
     * Bundles the target cache, the requested size and a weakly held callback for
     * ImageFetchRunnable.
     */
    class PhotoRequest(bitmapCache: PhotoCache, callback: BitmapCallback?, val size: AvatarSize) {
        val bitmapCache: LruCache<String, Bitmap> = bitmapCache
        val callbackRef = WeakReference(callback)
    }

    init {
        // Every instance registers here, so each one receives low-memory events.
        WmcApplication.instance.addLowMemoryListener(this)
    }

    @WorkerThread
    fun getVCardPhoto(filePath: String, vCardIndex: Int, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        UiLog.debug("VCardManager", "getVCardPhoto", "filePath = $filePath | vCardIndex = $vCardIndex | transform = false")
        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn("VCardManager", "getVCardPhoto", "Invalid vCard file path")
            return null
        }
        val cacheKey = cacheKey(vCardIndex, filePath)
        val fromCache = bitmapCache.get(cacheKey)
        // A cached bitmap counts as a hit if it is at least 80% of the requested size on each
        // side: for a 100x100 request, 80x80 is accepted but 79x80 is reloaded.
        if (fromCache != null && fromCache.height.toFloat() >= height * 0.8f && fromCache.width.toFloat() >= width * 0.8f) {
            UiLog.debug("VCardManager", "getVCardPhoto", "vCard image is available on cache")
            return fromCache
        }
        // The too-small cached bitmap is kept as a fallback, so it is returned if the Glide load
        // fails.
        bitmap = fromCache
        val vCards = getVCards(filePath)
        val photoData = VCardUtils.getPhotoData(vCardIndex, vCards)
        if (photoData == null) {
            return null
        }
        try {
            WmcApplication.debuggable
            val asBitmap = Glide.with(COMLibApp.getContext()).asBitmap().load(photoData)
            asBitmap.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height))
            // get() blocks until Glide finishes, which is why this method must run on a worker
            // thread. An interrupt or load failure is printed, and the fallback is kept.
            bitmap = asBitmap.submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e2: ExecutionException) {
            e2.printStackTrace()
        }
        if (bitmap != null) {
            // The new bitmap replaces the smaller one under the same key.
            bitmapCache.put(cacheKey, bitmap)
        }
        return bitmap
    }

    fun getVCardPhotoFromCache(filePath: String, vCardIndex: Int, width: Int, height: Int): Bitmap? {
        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn("VCardManager", "getVCardPhotoFromCache", "Invalid vCard file path")
            return null
        }
        val fromCache = bitmapCache.get(cacheKey(vCardIndex, filePath))
        // This never loads anything. Unlike getVCardPhoto, a hit is returned with the avatar style
        // applied.
        return if (fromCache == null || fromCache.height.toFloat() < height * 0.8f || fromCache.width.toFloat() < width * 0.8f) null
        else applyAvatarStyle(fromCache)
    }

    @WorkerThread
    fun getVCards(filePath: String): List<VCard> {
        // An empty path gives an empty list, which is not cached.
        if (filePath.isEmpty()) {
            UiLog.warn("VCardManager", "getVCards", "Invalid vCard file path")
            return emptyList<VCard>()
        }
        val fromCache = vCardCache.get(filePath)
        return if (fromCache != null) fromCache else {
            // A file that yields no list is cached as empty, so it is not read again until it is
            // evicted.
            val loadFromFile = VCard.loadFromFile(filePath) ?: ArrayList<VCard>(0)
            vCardCache.put(filePath, loadFromFile)
            loadFromFile
        }
    }

    fun getVCardsFromCache(filePath: String): List<VCard>? {
        if (filePath.isEmpty()) {
            UiLog.warn("VCardManager", "getVCardsFromCache", "Invalid vCard file path")
            return null
        }
        // Null means not loaded yet. This never starts a load.
        return vCardCache.get(filePath)
    }

    fun loadVCardPhoto(
        filePath: String,
        vCardIndex: Int,
        width: Int,
        height: Int,
        callback: BitmapCallback?
    ) {
        UiLog.debug("VCardManager", "loadVCardPhoto", "filePath = $filePath | vCardIndex = $vCardIndex | callback = $callback")
        if (filePath.isEmpty()) {
            UiLog.warn("VCardManager", "loadVCardPhoto", "Invalid vCard file path")
            return
        }
        val size = AvatarSize(width, height)
        val cacheKey = cacheKey(vCardIndex, filePath)
        val fromCache = bitmapCache.get(cacheKey)
        // On a miss or an undersized hit, the load runs in the background. On a good hit, the
        // styled bitmap is still delivered on the main thread through a task, so the callback
        // never runs inside this call.
        if (fromCache == null || fromCache.height.toFloat() < size.height * 0.8f || fromCache.width.toFloat() < size.width * 0.8f) {
            val task = WmcTask.TaskBuilder("VCardManager.loadVCardPhoto$filePath")
            task.runnable = LoadVCardPhotoRunnable(bitmapCache, filePath, size, vCardIndex, callback)
            SettingAction.submitTask(task)
        } else {
            UiLog.debug("VCardManager", "loadVCardPhoto", "vCard image is available on cache")
            val styled = applyAvatarStyle(fromCache)
            val task = WmcTask.TaskBuilder("VCardManager.loadVCardPhoto.callback$filePath")
            task.onMainThread = true
            task.runnable = Runnable { callback?.onBitmapReady(styled) }
            SettingAction.submitTask(task)
        }
    }

    fun loadVCards(filePath: String, callback: ContactSelectionCallback?) {
        if (filePath.isEmpty()) {
            UiLog.warn("VCardManager", "loadVCards", "Invalid vCard file path")
            return
        }
        val fromCache = vCardCache.get(filePath)
        if (fromCache == null) {
            val task = WmcTask.TaskBuilder("VCardManager.loadVCards$filePath")
            task.executorType = 1
            task.priority = 10
            task.runnable = LoadVCardsRunnable(vCardCache, filePath, callback)
            SettingAction.submitTask(task)
        } else {
            val task = WmcTask.TaskBuilder("VCardManager.loadVCards.callback.$filePath")
            task.executorType = 1
            task.priority = 10
            task.runnable = Runnable { callback?.onVCardsLoaded(fromCache) }
            SettingAction.submitTask(task)
        }
    }

    override fun onLowMemory() {
        val size = vCardCache.size()
        val size2 = bitmapCache.size()
        UiLog.info("VCardManager", "onLowMemory", "Cleaning vcard cache: $size$size2 bytes will be released")
        // Both caches are emptied. Evicted bitmaps are not recycled here, only dropped from the
        // cache.
        vCardCache.evictAll()
        bitmapCache.evictAll()
    }
}
