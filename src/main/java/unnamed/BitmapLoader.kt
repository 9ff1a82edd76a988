package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.LruCache
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Two level bitmap cache of the sketch and selfie sticker editors: a memory cache that is kept in
 * a retained fragment across configuration changes, and a disk cache in [CacheParams.path].
 * Bitmaps that leave the memory cache are kept as reusable decode buffers in [cache].
 */
class BitmapLoader(@JvmField val params: CacheParams) {

    /** Parameters of a cache: the folder of its disk cache. */
    class CacheParams(@JvmField val path: String)

    /** Mutable bitmaps evicted from the memory cache, reused by later decodes. */
    @JvmField
    val cache: MutableSet<SoftReference<Bitmap>> = Collections.synchronizedSet(HashSet())

    private val memoryCache = object : LruCache<String, BitmapDrawable>(MEMORY_CACHE_SIZE) {
        override fun sizeOf(key: String, value: BitmapDrawable): Int =
            maxOf(1, value.bitmap.allocationByteCount / 1024)

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: BitmapDrawable, newValue: BitmapDrawable?) {
            val bitmap = oldValue.bitmap
            if (bitmap.isMutable) {
                synchronized(cacheLock) { cache.add(SoftReference(bitmap)) }
            }
        }
    }

    private var diskDir: File? = null
    private var writer: ExecutorService? = null
    private val pendingWrites: MutableList<Future<*>> = Collections.synchronizedList(ArrayList())

    /** Opens the disk cache folder; called once the cache is found or created. */
    fun initialize() {
        val dir = File(params.path)
        if (!dir.exists() && !dir.mkdirs()) {
            UiLog.warn(TAG, "initialize", "Unable to create the disk cache folder ${params.path}")
            return
        }
        diskDir = dir
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor()
        }
    }

    /** Puts [drawable] in the memory cache and writes its bitmap to the disk cache. */
    fun putDrawable(key: String, drawable: BitmapDrawable) {
        memoryCache.put(key, drawable)
        val dir = diskDir
        val executor = writer
        if (dir != null && executor != null && !executor.isShutdown) {
            val bitmap = drawable.bitmap
            pendingWrites.add(executor.submit { writeToDisk(File(dir, fileName(key)), bitmap) })
        }
    }

    /** The cached bitmap of [key], from memory or from disk; null when neither holds it. */
    fun getBitmap(context: Context, key: String): Bitmap? {
        memoryCache.get(key)?.let { return it.bitmap }
        val file = diskDir?.let { File(it, fileName(key)) } ?: return null
        if (!file.exists()) {
            return null
        }
        val bitmap = try {
            FileInputStream(file).use { BitmapUtils.decodeReusingBitmap(it.fd, this) }
        } catch (e: IOException) {
            UiLog.warn(TAG, "getBitmap", "Unable to read $key: ${e.message}")
            null
        } ?: return null
        memoryCache.put(key, BitmapDrawable(context.resources, bitmap))
        return bitmap
    }

    /**
     * The bitmap of [path]: the cached one, else decoded from the file or, when no such file
     * exists, from the app assets; a decoded bitmap is cached.
     */
    fun load(context: Context, path: String): Bitmap? {
        getBitmap(context, path)?.let { return it }
        val bitmap = if (File(path).exists()) {
            BitmapUtils.decodeBitmapFromFile(path)
        } else {
            BitmapUtils.loadBitmapFromAssets(context, path)
        }
        if (bitmap == null) {
            UiLog.warn(TAG, "load", "Unable to decode $path")
            return null
        }
        putDrawable(path, BitmapDrawable(context.resources, bitmap))
        return bitmap
    }

    /** Waits until every pending disk write has finished. */
    fun flush() {
        val writes = synchronized(pendingWrites) { ArrayList(pendingWrites).also { pendingWrites.clear() } }
        for (write in writes) {
            try {
                write.get()
            } catch (e: Exception) {
                UiLog.warn(TAG, "flush", "Disk write failed: ${e.message}")
            }
        }
    }

    /** Empties the memory cache, the reusable bitmaps and the disk cache. */
    fun clearCache() {
        cancelTasks()
        memoryCache.evictAll()
        synchronized(cacheLock) { cache.clear() }
        diskDir?.listFiles()?.forEach { it.delete() }
    }

    /** Cancels the disk writes that have not started yet. */
    fun cancelTasks() {
        val writes = synchronized(pendingWrites) { ArrayList(pendingWrites).also { pendingWrites.clear() } }
        for (write in writes) {
            write.cancel(false)
        }
    }

    /** Stops the disk cache; the memory cache stays for the next owner of the retained cache. */
    fun close() {
        writer?.let {
            it.shutdown()
            it.awaitTermination(1, TimeUnit.SECONDS)
        }
        writer = null
        diskDir = null
    }

    private fun writeToDisk(file: File, bitmap: Bitmap) {
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            UiLog.warn(TAG, "writeToDisk", "Unable to write ${file.name}: ${e.message}")
        }
    }

    /** Headless fragment that keeps a cache across configuration changes. */
    class RetainFragment : Fragment() {
        var loader: BitmapLoader? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }
    }

    companion object {
        private const val TAG = "BitmapLoader"

        /** Lock of [cache] while it is searched for a reusable bitmap. */
        @JvmField
        val cacheLock = Any()

        /** Memory cache size in kilobytes: an eighth of the heap. */
        private val MEMORY_CACHE_SIZE = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()

        private fun fileName(key: String): String =
            MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }

        /**
         * The cache of [params] kept by [fragmentManager]; one is created and retained there when
         * none exists yet.
         */
        @JvmStatic
        fun findOrCreate(fragmentManager: FragmentManager?, params: CacheParams): BitmapLoader {
            val tag = TAG + ":" + params.path
            var fragment = fragmentManager?.findFragmentByTag(tag) as RetainFragment?
            if (fragment == null && fragmentManager != null) {
                fragment = RetainFragment()
                fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            }
            val loader = fragment?.loader ?: BitmapLoader(params)
            fragment?.loader = loader
            return loader
        }
    }
}
