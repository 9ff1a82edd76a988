/*
 * Resolves link previews for chat messages. loadLinksData returns LinkData already in memory and
 * queues the other URLs for a background task, while notifyLinkLoaded and notifyLinkFailed settle
 * pending URLs and pass results to per-URL and global listeners. notifyOrLoadLinks works per
 * message under a buildKey key: it hands a cached span list straight to callbacks or schedules a
 * scan. The pendingLinks lock covers both the pending map and memoryCache, so cache checks and
 * completions never interleave. Construction builds the HTTP client, schedules MaintenanceRunnable
 * and subscribes to history changes.
 */
package unnamed

import android.text.SpanWatcher
import android.text.Spannable
import android.text.SpannableString
import android.util.LruCache
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.chats.links.objects.LinkData
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import okhttp3.Cache
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Class responsible to load pending urls, cache loaded objects, and notify for them
 */
class LinksManager2 : ItemDescriptor, ConversationHistoryListener {

    @Retention(AnnotationRetention.SOURCE)
    annotation class LinksMarker

    /**
     * Maps each URL being loaded to its entry; an entry's changed flag records whether any caller
     * asked with loadIfCacheMiss true.
     */
    val pendingLinks = HashMap<URL, PendingLinkEntry>()
    /**
     * Global listeners told of every load result; guarded by their own lock and copied before
     * dispatch.
     */
    val linkListeners = ArrayList<LinkListener>()
    @JvmField
    val callbacks = CopyOnWriteArrayList<LinkBatchListener>()

    val store: ItemConfig
    /**
     * Holds at most 50 LinkData objects, because LinkCache counts each entry as size 1.
     */
    val memoryCache: LinkCache = LinkCache(50)
    /**
     * Per-message span lists keyed by buildKey, at most 50 keys.
     */
    val spanCache: LruCache<String, List<LinkSpan>> = LruCache(50)
    @JvmField
    val sessionKeys: HashMap<HistoryID?, MutableSet<String>> = HashMap()
    @JvmField
    val counts: HashMap<String, Int> = HashMap()

    val linkLimit: Int
        get() = 0

    var linkSettings: CallbackDispatcher? = null

    override fun getCount(): Int = WmcApplication.appContext
            .getResources()
            .getDimensionPixelSize(R.dimen.chat_ft_width)

    /**
     * Display density truncated toward zero, e.g. 2.75 becomes 2.
     */
    override fun getSize(): Int = WmcApplication.appContext.getResources().getDisplayMetrics()
            .density.toInt()

    override fun getKind(): Int = WmcApplication.appContext
            .getResources()
            .getDimensionPixelSize(R.dimen.chat_ft_height)

    override fun getConfig(): ItemConfig = store

    override fun getName(): String = AppUtils.getMetaDataString("com.google.android.geo.API_KEY")

    /**
     * Every property above is already initialised when this runs, so registering this object and
     * subscribing it at the end exposes a complete instance.
     */
    init {
        val pinningOptions = PinningOptions(true, true, "Links", "")
        val clientBuilder = OkHttpClientBuilderFactory.getClientBuilder(pinningOptions)
        val debuggable = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        // HTTP responses are cached on disk in the app cache directory, up to LINKS_CACHE_SIZE
        // bytes.
        clientBuilder.cache(Cache(context.getCacheDir(), LINKS_CACHE_SIZE))
        val clientConfig = ItemConfig(clientBuilder)
        clientConfig.useCache = true
        store = clientConfig
        // Registered only after store is set, since getConfig returns it.
        ItemDescriptorHolder.setInstance(this)
        ServiceLocator.setInstance(AppLogger)
        val wmcTask = WmcTask.TaskBuilder(
            "LinksManager.clearOldLinks"
        )
        // The maintenance task runs on the "LinksManager.db" strand, apart from the "LinksManager"
        // strand used by URL loading.
        val uj = Strand.StrandFactory.getOrCreate("LinksManager.db")
        wmcTask.strand = uj
        wmcTask.priority = 6
        val hk = MaintenanceRunnable(0)
        wmcTask.runnable = hk
        ExecutorProvider.execute(WmcTask(wmcTask))
        val manager = HistoryManager.getInstance()
        // HistoryManager.getInstance must return a HistoryManagerImpl, or construction ends with a
        // ClassCastException.
        val loader = manager as HistoryManagerImpl
        loader.subscribe(this)
    }

    /**
     * A key with no stored count yields 0, e.g. nothing stored under "2-15" gives 0.
     */
    fun getEntryCount(id: HistoryID, skey: String?): Int {
        val key = buildKey(id, skey)
        val it = counts[key]
        return it ?: 0
    }

    /**
     * LruCache.get also marks a hit as most recently used, so this check delays that entry's
     * eviction.
     */
    fun isCachedInMemory(url: URL): Boolean {
        var obj: LinkData? = memoryCache.get(url)
        if (obj != null) {
            UiLog.debug(
                "LinksManager",
                "isLinkCachedInMemory",
                "cache hit for url=$url"
            )
            return true
        }
        return false
    }

    /**
     * A span cache hit is delivered synchronously to every callback; on a miss the text is scanned
     * on a background task instead.
     */
    fun notifyOrLoadLinks(id: HistoryID, skey: String?, text: CharSequence) {
        val key = buildKey(id, skey)
        var item: List<LinkSpan>? = spanCache.get(key)
        if (item != null) {
            for (next in callbacks) {
                next.onLinkObjectsLoaded(id, skey, item)
            }
            return
        }
        // An existing Spannable is reused as is, so the span removal below changes the caller's
        // own text.
        val spannable: Spannable = if (text is Spannable) {
            text
        } else {
            SpannableString.valueOf(text)
        }
        val array = spannable.getSpans(
            0,
            spannable.length,
            UrlClickableSpan::class.java
        )
        // Clears any UrlClickableSpan already present, so the scan task receives text without
        // them.
        for (i in array.size - 1 downTo 0) {
            spannable.removeSpan(array[i])
        }
        val watchers = spannable.getSpans(0, spannable.length, SpanWatcher::class.java)
        for (i in watchers.size - 1 downTo 0) {
            spannable.removeSpan(watchers[i])
        }
        val builder = WmcTask.TaskBuilder(
            "LinksManager.loadLinkObjects"
        )
        builder.priority = 6
        // The task receives the same key used for the spanCache lookup above.
        val lk = LinkScanTask(this, spannable, skey, id, key)
        builder.runnable = lk
        SettingAction.submitTask(builder)
    }

    /**
     * Returns only URLs found in memory; misses are registered in pendingLinks and passed to
     * LinksTask. Empty or null input logs an error and returns an empty list.
     */
    fun loadLinksData(urls: Collection<URL>, loadIfCacheMiss: Boolean): ArrayList<LinkData> {
        if (ListUtils2.isNullOrEmpty(urls)) {
            UiLog.error(
                "LinksManager",
                "loadLinksData",
                "urlsList is empty"
            )
            return ArrayList(0)
        }
        val fromCache = ArrayList<LinkData>(urls.size)
        val pending = ArrayList<URL>(urls.size)
        for (url in urls) {
            // Checking the cache and registering the pending entry under one lock keeps a
            // concurrent notifyLinkLoaded from landing between the miss and the registration.
            synchronized(pendingLinks) {
                val obj2: LinkData? = memoryCache[url]
                if (obj2 != null) {
                    fromCache.add(obj2)
                } else {
                    val pl = pendingLinks[url]
                    if (pl == null) {
                        val objJ: PendingLinkEntry = PendingLinkEntry()
                        val changed = loadIfCacheMiss
                        objJ.changed = changed
                        pendingLinks[url] = objJ
                        pending.add(url)
                    } else if (!pl.changed && loadIfCacheMiss) {
                        pl.changed = true
                        pending.add(url)
                    }
                }
            }
        }
        UiLog.debug(
            "LinksManager",
            "loadLinksData",
            "cache hits=$fromCache | pendingUrls=$pending | shouldFetchLinksIfCacheMiss=$loadIfCacheMiss"
        )
        // All URLs were cache hits or already pending, so no task is submitted.
        if (pending.isEmpty()) {
            return fromCache
        }
        // Queued URLs go to LinksTask on the shared "LinksManager" strand, together with the
        // caller's flag.
        val re = LinksTask(this, pending, loadIfCacheMiss)
        val wmcTask = WmcTask.TaskBuilder("LinksManager.loadPendingUrls")
        wmcTask.strand = Strand.StrandFactory.getOrCreate("LinksManager")
        wmcTask.runnable = re
        SettingAction.submitTask(wmcTask)
        return fromCache
    }

    /**
     * The span list is always dropped; the sessionKeys entry is pruned only when clearCache is
     * true and clientId is not null.
     */
    fun removeCachedLinks(hid: HistoryID, clientId: String?, clearCache: Boolean) {
        val key = buildKey(hid, clientId)
        spanCache.remove(key)
        if (!clearCache || clientId == null) {
            return
        }
        synchronized(sessionKeys) {
            val update = sessionKeys[hid]
            if (update != null && update.contains(clientId)) {
                update.remove(clientId)
                if (update.isEmpty()) {
                    sessionKeys.remove(hid)
                }
            }
        }
    }

    /**
     * Listeners of the pending entry are taken under the lock but called outside it, then a copy
     * of the global list is notified; a URL without a pending entry reaches only the global
     * listeners.
     */
    fun notifyLinkFailed(url: URL, error: Int) {
        var ret: List<LinkListener>?
        synchronized(pendingLinks) {
            val pl = pendingLinks.remove(url)
            ret = pl?.items
        }
        if (ret != null) {
            val iterator = ret!!.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                next.onLinkLoadFailed(url, error)
            }
        }
        var listeners: ArrayList<LinkListener>
        synchronized(linkListeners) { listeners = ArrayList(linkListeners) }
        val it = listeners.iterator()
        while (it.hasNext()) {
            val next2 = it.next()
            next2.onLinkLoadFailed(url, error)
        }
    }

    /**
     * Caching the data and removing the pending entry under one lock means a concurrent
     * loadLinksData sees either the pending entry or the cached data. Listeners run outside the
     * lock, entry listeners first.
     */
    fun notifyLinkLoaded(url: URL, data: LinkData?) {
        var ret: List<LinkListener>? = null
        synchronized(pendingLinks) {
            memoryCache.put(url, data)
            val pl = pendingLinks.remove(url)
            if (pl != null) {
                ret = pl.items
            }
        }
        if (ret != null) {
            val iterator = ret!!.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                next.onLinkLoaded(data)
            }
        }
        var listeners: ArrayList<LinkListener>
        synchronized(linkListeners) { listeners = ArrayList(linkListeners) }
        val it = listeners.iterator()
        while (it.hasNext()) {
            val next2 = it.next()
            next2.onLinkLoaded(data)
        }
    }

    /**
     * Duplicates are ignored, so a listener hears each result once.
     */
    fun addListener(listener: LinkListener) {
        synchronized(linkListeners) {
            if (!linkListeners.contains(listener)) {
                linkListeners.add(listener)
            }
        }
    }

    fun removeListener(listener: LinkListener) {
        synchronized(linkListeners) { linkListeners.remove(listener) }
    }

    /**
     * Only deletions matter here; entries and ignored are unused, and a null or empty deleted list
     * schedules nothing.
     */
    override fun onEventEntriesChanged(
        entries: List<HistoryEntry>,
        ignored: List<HistoryEntry>,
        deleted: List<HistoryID>
    ) {
        if (ListUtils2.isNullOrEmpty(deleted)) {
            return
        }
        val wmcTask = WmcTask.TaskBuilder("LinksManager.onEventEntriesChanged")
        val pw = TaskRunnable16(
            3,
            this,
            deleted
        )
        wmcTask.runnable = pw
        SettingAction.submitTask(wmcTask)
    }

    class LinkCache(capacity: Int) : LruCache<URL, LinkData>(capacity) {
        override fun sizeOf(key: URL, value: LinkData): Int {
            return 1
        }
    }

    companion object {
        /**
         * Size limit of the link pages' HTTP disk cache (10 MiB).
         */
        private const val LINKS_CACHE_SIZE: Long = 10L * 1024 * 1024

        /**
         * Example: entryType 2, entryId 15 and subId "a" give "2-15-a"; with a null subId the
         * result is "2-15".
         */
        @JvmStatic
        fun buildKey(historyId: HistoryID, subId: String?): String {
            val sb = StringBuilder()
            sb.append(historyId.entryType)
            sb.append("-")
            sb.append(historyId.entryId)
            if (subId != null) {
                sb.append("-")
                sb.append(subId)
            }
            return sb.toString()
        }
    }
}
