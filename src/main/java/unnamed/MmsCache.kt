package unnamed

import android.text.TextUtils
import android.util.LruCache

import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.mms.util.MmsConverter

import java.io.File
import java.util.Date
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import unnamed.ListUtils2.newSet

/**
 * This cache holds [MmsContents] by its [FileTransfer][com.dortatra.wcl.FileTransfer] ID
 * <br></br> Key (Int -> FileTransfer ID) : Value ([MmsContents])
 * <br></br>
 * It is also responsible for loading MMS contents.
 */
class MmsCache private constructor() : LowMemoryAware, ConversationHistoryListener,
    ResetListener {

    /**
     * Keyed by file transfer ID; sized by the byte length of subject, part paths, MIME strings and
     * names, not by object memory.
     */
    private val entryCache: MmsEntryCache
    /**
     * Keyed by part file path, so a text stays cached while its MMS entry is evicted; sized by the
     * text's byte length.
     */
    val textCache: LruCache<String, String>

    val listeners: MutableSet<MmsCacheListener>

    /**
     * Copy-on-write lists, so tasks on other threads may add or remove IDs without locking.
     */
    private val loadingFtIds: CopyOnWriteArrayList<Int>
    /**
     * Holds IDs already reloaded once for missing part files, so a file that stays missing does
     * not cause an endless reload loop.
     */
    private val retriedIds: CopyOnWriteArrayList<Int>

    private val storageMigrated: Boolean

    private var retryList: ArrayList<*>? = null

    private var timer: Timer? = null

    /**
     * Request to validate the mms parts present in the cache.
     *
     * @param ftId File Transfer identifier.
     */
    fun validateParts(ftId: Int): MmsContents? {
        // The cache is read outside the lock; only the check-and-reload below runs under it.
        val mms = entryCache[ftId]
        synchronized(this) {
            mms?.parts?.also { parts ->
                var contains = mms.parts.find { !File(it.filePath).exists() }
                // Every part file exists, so any earlier retry mark is cleared and later failures
                // may retry again.
                if (contains == null) {
                    retriedIds.remove(ftId)
                } else {
                    // Second failure for the same ID: the stale entry is returned as-is, with a
                    // warning, rather than reloaded again.
                    if (retriedIds.contains(ftId)) {
                        UiLog.warn(
                            TAG,
                            "validateMMSParts",
                            "Already retried this MMS. ftId=$ftId"
                        )
                    } else {
                        UiLog.warn(
                            TAG, "validateMMSParts",
                            "Parts are not valid for ftId $ftId. Reloading"
                        )
                        // Marked before the reload starts, so a reload that fails the same way
                        // ends at the branch above.
                        retriedIds.add(ftId)
                        entryCache.remove(ftId)
                        // Only texts of loaded parts can be cached under their paths, so only
                        // those are dropped.
                        parts
                            .filter { it.isLoaded }
                            .forEach { textCache.remove(it.filePath) }
                        reloadMms(ftId)
                        // Null tells callers the contents are being reloaded; loadIfMissing and
                        // loadFromInfo then take their load path.
                        return null
                    }
                }
            }
        }
        return mms
    }

    /**
     * Loads MMS parts from file taking care of avoiding redundant loads and waiting for the load
     * to complete.
     *
     * @param ft [FileTransferInfo] associated with this part
     * @param mms [MmsContents] associated with this part
     * @param part [MmsPart] that should be loaded
     * @return Part text. Null if the part could not be loaded from file
     */
    fun getPartText(ft: FileTransferInfo, mms: MmsContents, part: MmsPart): String? {
        // An unloaded part with an unsupported content type will never yield text, so no load task
        // is queued.
        if (!part.isLoaded && !MediaTypeUtils.isSupported(part.contentType)) {
            return null
        }
        // Returns null on a cache miss and fills the cache in the background; a caller must ask
        // again later to get the text.
        var text = textCache[part.filePath]

        // If we don't have this text cached, submit a task to cache it
        if (text == null) {
            SettingAction.submitTask(
                WmcTask.TaskBuilder(TAG + ".getMmsPartText").apply {
                    priority = 6
                    runnable = PartTextLoadTask(this@MmsCache, part, ft, mms)
                }
            )
        }
        return text
    }

    /**
     * Polls for mms when needed
     *
     * @param ft [FileTransferInfo] associated with this mms when loaded
     * @return true if the cached contents are pending, awaiting acceptance or not valid
     */
    fun loadIfMissing(ft: FileTransferInfo): Boolean {
        // A null result here also covers the case where validateParts has just dropped the entry
        // and started a reload.
        var mms = validateParts(ft.id)
        var isMms = FileTransferHelper.isMmsTransfer(ft)
        // Same cache-hit test as loadFromInfo: contents that are pending, or any contents for a
        // non-MMS transfer.
        if (mms != null && (mms.isPending || !isMms)) {
            // True means poll again: the transfer is still awaiting acceptance, the contents are
            // pending, or parsing did not reach VALID.
            if (ft.state != FileTransferInfo.State.FT_STATE_PENDING_ACCEPT && !mms.isPending) {
                if (mms.parseState == MmsParseState.VALID) {
                    return false
                }
            }
            return true
        }
        // Unlike loadFromInfo, this path does not check loadingFtIds, so repeated polls may queue
        // repeated loads.
        loadEntryAsync(
            HistoryID(2, ft.id),
            ft.filePath.path,
            ft.historyTimestamp,
            FileTransferHelper.isMmsTransfer(ft)
        )
        return false
    }

    /**
     * Loads MMS from [FileTransferInfo]
     * @param ft [FileTransferInfo] associated with this MMS
     */
    fun loadFromInfo(ft: FileTransferInfo) {
        val ftId = ft.id
        val filePath = ft.filePath.path
        val timestamp = ft.historyTimestamp
        val isMms = FileTransferHelper.isMmsTransfer(ft)

        var mms = validateParts(ftId)
        if (mms != null && (mms.isPending || !isMms)) {
            // We already have this information cached, so we just
            // notify the listeners
            notifyListeners(HistoryID(2, ftId), timestamp, mms, false)
        } else {
            // Contents are not cached yet, so they need to be loaded
            if (loadingFtIds.contains(ftId)) {
                UiLog.debug(TAG, "load", "Already loading this Mms")
                return
            }

            loadEntryAsync(HistoryID(2, ftId), filePath, timestamp, isMms)
        }
    }

    /**
     * Drops the cached contents of a deleted file transfer entry and returns them (null when none
     * were cached), so the caller can clean up the part files.
     */
    fun removeEntry(ftId: Int): MmsContents? = entryCache.remove(ftId)

    fun reloadMms(ftId: Int) {
        UiLog.debug(TAG, "doReload", "Reloading MMS. ftId=$ftId")
        // Blocks until the conversation API answers, so this must not run on a thread that
        // callback needs.
        val ft: FileTransferInfo? = getFtInfoFromId(ftId)
        if (ft != null) {
            loadFromInfo(ft)
        }
    }

    /**
     * Reads the text present in a [MmsPart] and stores it in cache.
     *
     * @param part [MmsPart]
     */
    fun cacheTextPart(part: MmsPart) {
        val filePath = part.filePath
        val text = textCache.get(filePath)
        if (text != null) {
            return
        }

        val file = File(filePath)
        // An empty or missing text is not cached, so the next request reads the file again.
        val readText = readTextFile(file, part.charset, part.encoding)
        if (TextUtils.isEmpty(readText)) {
            return
        }

        // Country flag sequences are converted before caching, so every cache hit returns the
        // converted text.
        textCache.put(filePath, CountryFlagMapper.replaceMappedChars(readText!!).toString())
    }

    fun notifyListeners(
        id: HistoryID,
        timestamp: Date,
        contents: MmsContents,
        imExtended: Boolean
    ) {
        for (listener in listeners) {
            listener.onMmsLoaded(id, timestamp, contents, imExtended)
        }
    }

    fun loadEntryAsync(
        id: HistoryID,
        filePath: String,
        timestamp: Date,
        isMms: Boolean
    ) {
        var tk = WmcTask.TaskBuilder(TAG + ".put").apply {
            // One temporary strand per history entry runs loads for the same entry in order, while
            // different entries may load in parallel.
            strand = Strand.StrandFactory.getOrCreate(TAG + id.entryId).apply { temporary = true }
            priority = 6
            runnable = MmsPutTask(this@MmsCache, filePath, id, timestamp, isMms)
        }

        SettingAction.submitTask(tk)
    }

    /**
     * Loads the MMS file of a history entry and caches its contents under the entry id (run by
     * [MmsPutTask]). A missing file reads as lost in the storage migration once storage was
     * migrated, else as invalid content; either way the listeners hear the result, so the entry
     * stops waiting for it.
     */
    fun loadEntry(id: HistoryID, filePath: String, timestamp: Date, isMms: Boolean) {
        val ftId = id.entryId
        loadingFtIds.addIfAbsent(ftId)
        try {
            UiLog.debug(TAG, "loadEntry", "ftId=$ftId isMms=$isMms")
            val contents: MmsContents
            if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
                val state = if (storageMigrated) MmsParseState.INVALID_MIGRATION else MmsParseState.INVALID_CONTENT
                UiLog.warn(TAG, "loadEntry", "MMS file not found. ftId=$ftId state=$state")
                contents = MmsContents(null, null, state, false, false, false, 0L, 0L)
            } else {
                val pdu: GenericPdu? = MmsConverter.fileToPdu(COMLibApp.getContext(), filePath)
                contents = if (pdu == null) {
                    UiLog.warn(TAG, "loadEntry", "MMS file not parsable. ftId=$ftId")
                    MmsContents(null, null, MmsParseState.INVALID_CONTENT, false, false, false, 0L, 0L)
                } else {
                    MmsContentsFactory.create(pdu, false, ftId, timestamp.time)
                }
            }
            entryCache.put(ftId, contents)
            notifyListeners(id, timestamp, contents, false)
        } finally {
            loadingFtIds.remove(ftId)
        }
    }

    /**
     * Adds a [MmsCacheListener] to this cache.
     *
     * @param listener [MmsCacheListener]
     */
    fun addListener(listener: MmsCacheListener?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    /**
     * Implementation for the [ConversationHistoryListener]
     * Handle entry delete event
     */
    override fun onEventEntriesChanged(
        all: MutableList<HistoryEntry>,
        changed: MutableList<HistoryEntry>,
        deleted: MutableList<HistoryID>
    ) {
        val tk = WmcTask.TaskBuilder(TAG + ".onEventEntriesChanged")
            .apply { runnable = TaskRunnable14(4, this@MmsCache, deleted) }
        SettingAction.submitTask(tk)
    }

    private fun getFtInfoFromId(ftId: Int): FileTransferInfo? {
        UiLog.trace("HistoryEntryUtils", "getFtInfoFromId", "Obtaining FT info for ID=$ftId")
        val listener = ApduResponse<Any?>()
        // Count of one: the callback releases the latch once, when the FT info arrives.
        val latch = CountDownLatch(1)
        com.dortatra.wcl.COMLibApp.comLibInstance().apis().conversation().getFileTransferInfo(FileTransferInfoCallback(listener, latch), ftId)
        return try {
            latch.await()
            val ft = listener.value as FileTransferInfo?
            UiLog.trace("HistoryEntryUtils", "getFtInfoFromId", "FT obtained: " + DebugStrings.fileTransferInfoToString(ft))
            ft
        } catch (e: InterruptedException) {
            UiLog.reportAssertException(IllegalStateException("Synchronization failed. ftId=$ftId | message=${e.message}"))
            null
        }
    }

    companion object {
        private const val TAG: String = "MmsCache"

        @Volatile
        private var instance: MmsCache? = null

        @JvmStatic
        fun getInstance(): MmsCache {
            // Double-checked locking on a volatile field.
            if (instance == null) {
                synchronized(MmsCache::class.java) {
                    if (instance == null) {
                        instance = MmsCache()
                    }
                }
            }
            return instance!!
        }

        @ItemViewType
        @JvmStatic
        fun isValidEntry(isMms: Boolean, entry: MmsContents?): Boolean {
            // Null means there is nothing cached to reject, so it counts as valid.
            if (entry == null) {
                return true
            }

            return isMms
                    && !entry.isPending
                    && entry.parts.isEmpty()
                    && entry.parseState == MmsParseState.VALID
        }
    }

    init {
        // Memory class in MB converted to bytes. Example: 256 MB gives 268435456 bytes, a
        // 6710886-byte entry cache (1/40) and a 5368709-byte text cache (1/50).
        val memClassBytes =
            (AppUtils.getMemoryClass() * 1024 * 1024)
                .toLong()
        entryCache = MmsEntryCache((memClassBytes / 40).toInt())
        textCache = MmsTextCache((memClassBytes / 50).toInt())
        listeners = newSet<MmsCacheListener>()
        loadingFtIds = CopyOnWriteArrayList()
        retriedIds = CopyOnWriteArrayList()

        // Listen for messaging deletions
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)

        // Need to listen for low memory situations
        WmcApplication.instance.addLowMemoryListener(this)
        // Added only if absent, so the storage listener list never holds this cache twice.
        val pathsList = (StorageManager.getInstance() as StoragePaths).resetListeners
        if (!pathsList.contains(this)) {
            pathsList.add(this)
        }
        storageMigrated = PreferencesManager.getDefault()
            .getBoolean("is_storage_migrated", false)
    }

    private class MmsEntryCache(maxSize: Int) : LruCache<Int, MmsContents>(maxSize) {

        override fun sizeOf(ftId: Int, contents: MmsContents): Int {
            var numBytes = 0
            if (!contents.text.isNullOrEmpty()) {
                numBytes += contents.text.toByteArray().size
            }
            for (part in contents.parts) {
                numBytes += part.filePath.toByteArray().size
                val mime = part.contentType.toString(2)
                if (!TextUtils.isEmpty(mime)) {
                    numBytes += mime.toByteArray().size
                }
                val name = part.contentId
                if (!TextUtils.isEmpty(name)) {
                    numBytes += name!!.toByteArray().size
                }
            }
            return numBytes
        }
    }

    private class MmsTextCache(maxSize: Int) : LruCache<String, String>(maxSize) {

        override fun sizeOf(filePath: String, text: String): Int {
            // Empty texts weigh zero bytes, so they never cause evictions.
            return if (TextUtils.isEmpty(text)) {
                0
            } else {
                text.toByteArray().size
            }
        }
    }

    override fun onReset() {
        entryCache.evictAll()
        textCache.evictAll()
    }

    fun getOrder(): Int {
        return 0
    }

    /**
     * Interface for obtaining callbacks about MMS events
     */
    interface MmsCacheListener {
        fun onMmsLoaded(id: HistoryID, timestamp: Date, contents: MmsContents, cachedSMIL: Boolean)
    }

    override fun onLowMemory() {
        // Both caches measure size in bytes through sizeOf, so the sum is the byte count logged.
        val memoryToRelease = (entryCache.size() + textCache.size())
        UiLog.info(TAG, "onLowMemory", "Cleaning MMS caches: $memoryToRelease bytes will be released")

        // Remove all MMS contents
        entryCache.evictAll()
        textCache.evictAll()
    }
}
