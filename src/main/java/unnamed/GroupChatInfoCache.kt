/*
 * Keeps group chat data in two caches, one keyed by URI and one by numeric id, filled from the
 * group chat API and kept current from library and history events. Callers read through
 * getInfoOrFetch, requestGroupChatInfo or the blocking variant; a miss starts fetchGroupChatInfo,
 * and asynchronous requests for one URI share a single fetch through pendingInfoCallbacks. Every
 * put or read hit restarts an eviction timer on a main-thread handler, and every put serves
 * pending callbacks and then listeners. Incoming events are handed to a serial strand, so they are
 * processed one at a time in the order they arrive.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.GroupChatParticipant
import com.dortatra.wcl.GroupChatParticipantsBundle
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class GroupChatInfoCache : GroupChatAPI.EventGroupChatUpdatedCallback, PreferencesManager.PreferenceChangeListener,
    ConversationHistoryListener, GroupChatAPI.EventGroupChatParticipantsUpdatedCallback,
    GroupChatAPI.EventGroupChatMessageAddedCallback, ConversationAPI.EventFileTransferIncomingCallback,
    ConversationAPI.EventIncomingLocationCallback {

    companion object {
        /**
         * Serial so event tasks for this cache run one after another in submission order, never in
         * parallel.
         */
        val updateTaskConfig = Strand.StrandFactory.getOrCreate("GroupChatInfoCache" + "gcInfoUpdates").also {
            it.isSerial = true
        }

        @JvmStatic
        fun getInstance(): GroupChatInfoCache {
            // Lazily creates the single instance; the first call also runs init, which subscribes
            // to every event source.
            return instance ?: synchronized(GroupChatInfoCache::class.java) {
                instance ?: GroupChatInfoCache().also { instance = it }
            }
        }

        private var instance: GroupChatInfoCache? = null

        @JvmStatic
        fun findParticipantByUsername(participants: HashSet<GroupParticipant>, username: String): GroupParticipant? {
            for (participant in participants) {
                if (username == participant.uri.username) {
                    return participant
                }
            }
            return null
        }
    }

    /**
     * Callbacks waiting on an in-flight fetch, keyed by group chat URI; an entry exists only from
     * the first miss for that URI until notifyCallbacks removes it.
     */
    val pendingInfoCallbacks = ConcurrentHashMap<URI, MutableSet<ChatInfoListener>>()
    @JvmField
    val infoByUri = NullValueLruCache<URI, GroupChatData>(50)
    @JvmField
    val infoById = NullValueLruCache<Int, GroupChatData>(50)
    /**
     * Listeners here hear about every group chat, those in listenerUris only about the URIs they
     * registered; a listener in both is called twice.
     */
    val listeners: MutableSet<GroupChatListener> = ListUtils2.newSet()
    val listenerUris = ConcurrentHashMap<GroupChatListener, MutableSet<URI>>()
    val cleanupHandler: CleanupHandler

    init {
        // The handler runs on the main looper, so evictions happen on the main thread; owner must
        // be set before any cleanup is scheduled because handleMessage reads it.
        cleanupHandler = CleanupHandler(Looper.getMainLooper())
        cleanupHandler.owner = this
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatMessageAdded(this)
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatUpdated(this)
        COMLibApp.comLibInstance().apis().groupChat().subscribeEventGroupChatParticipantsUpdated(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeIncomingFileTransferEvent(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeIncomingLocationEvent(this, 1)
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(this)
        // A change to this preference empties both caches.
        PreferencesManager.getInstance(true).subscribePreferenceChanges("last_config_username", this)
    }

    /**
     * Throws on null input; data with id -1 or an empty username is neither cached nor reported to
     * anyone.
     */
    fun cacheInfoIfValid(groupChatData: GroupChatData?) {
        groupChatData!!.let {
            if (it.id == -1) return
            val uri = it.uri
            if (TextUtils.isEmpty(uri.username)) return
            putInCache(uri, it)
        }
    }

    @Synchronized
    fun putInCache(uri: URI, groupChatData: GroupChatData) {
        infoByUri.put(groupChatData.uri, groupChatData)
        infoById.put(groupChatData.id, groupChatData)
        CleanupHandler.scheduleCleanup(cleanupHandler, groupChatData)
        notifyListeners(uri, groupChatData)
    }

    /**
     * Splits participants into current and left by state, then keeps left participants remembered
     * from the cached entry; for example cached left {A} and a new list with only B present gives
     * participants {B} and left {A}, while A reappearing as current is not kept as left.
     */
    fun toCachedInfo(gcInfo: GroupChatInfo): GroupChatData {
        val participants = HashSet<GroupParticipant>()
        val leftParticipants = HashSet<GroupParticipant>()

        for (p in gcInfo.participants) {
            val state = p.state
            val groupParticipant = GroupParticipant(p.uri, p.isAdmin, state)
            if (state == GroupChatParticipant.GroupChatParticipantState.GCP_STATE_LEFT) {
                leftParticipants.add(groupParticipant)
            } else {
                participants.add(groupParticipant)
            }
        }

        val alreadyCachedInfo = infoByUri[gcInfo.uri]
        alreadyCachedInfo?.let { cached ->
            if (cached.leftParticipants.isNotEmpty()) {
                for (left in cached.leftParticipants) {
                    if (!participants.contains(left) && !leftParticipants.contains(left)) {
                        leftParticipants.add(left)
                    }
                }
            }
        }

        return GroupChatData(
            gcInfo.id, gcInfo.uri, gcInfo.type, gcInfo.subject,
            gcInfo.picture, gcInfo.pictureTimestamp.time, gcInfo.state,
            gcInfo.historyTimestamp, gcInfo.supportedFeatures, gcInfo.opaqueTag,
            participants, leftParticipants,
            // Permission flags are packed as bits of the properties mask
            gcInfo.properties.let { properties ->
                GroupChatProperties(
                    FlowUtils.intersects(properties, 1L),
                    FlowUtils.intersects(properties, 2L),
                    FlowUtils.intersects(properties, 4L),
                    FlowUtils.intersects(properties, 8L)
                )
            },
            gcInfo.isOwner
        )
    }

    fun getInfoOrFetch(gcUri: URI): GroupChatData? {
        // Only presence is checked; a miss is not recorded in pendingInfoCallbacks, so each miss
        // starts its own fetch and this call returns null.
        if (infoByUri.containsKey(gcUri).not()) {
            fetchGroupChatInfo(gcUri, CacheLoadCallback(this, gcUri))
            return null
        }
        val info = infoByUri[gcUri]
        info?.let { CleanupHandler.scheduleCleanup(cleanupHandler, it) }
        return info
    }

    fun requestGroupChatInfo(gcUri: URI, callback: ChatInfoListener) {
        val gcInfoFromCache = infoByUri[gcUri]
        if (gcInfoFromCache != null) {
            // A hit is still delivered through a submitted task, so the callback never runs inside
            // this call.
            UiLog.debug("GroupChatInfoCache", "getGroupChatInfo", "Cache hit. $gcInfoFromCache")
            CleanupHandler.scheduleCleanup(cleanupHandler, gcInfoFromCache)
            val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".getGroupChatInfo")
            task.setRunnable { callback.onResult(gcInfoFromCache) }
            SettingAction.submitTask(task)
        } else {
            // Joins an in-flight fetch atomically when a pending set already exists for the URI;
            // only a miss with no set creates one and starts the API call.
            val callbacks = pendingInfoCallbacks.computeIfPresent(gcUri) { _, pending -> pending.apply { add(callback) } }
            if (callbacks != null) {
                UiLog.debug("GroupChatInfoCache", "getGroupChatInfo", "Cache missed. Add callback to list.")
            } else {
                UiLog.debug("GroupChatInfoCache", "getGroupChatInfo", "Cache missed. Create new api call.")
                val newCallbacks = ListUtils2.newSet<ChatInfoListener>()
                newCallbacks.add(callback)
                pendingInfoCallbacks[gcUri] = newCallbacks
                fetchGroupChatInfo(gcUri, CacheLoadCallback(this, gcUri))
            }
        }
    }

    /**
     * Parks the calling thread until the fetch result arrives, so it must not be called on the
     * main thread.
     */
    @WorkerThread
    fun getGroupChatInfoBlocking(gcUri: URI): GroupChatData? {
        var gcInfoFromCache = infoByUri[gcUri]
        if (gcInfoFromCache != null) return gcInfoFromCache

        val lock = Any()
        val loadResult = ApduResponse<Any?>()

        // The fetch starts while the lock is held and wait releases it, so anything that
        // synchronizes on the lock to wake this thread can only do so once the thread is waiting.
        synchronized(lock) {
            fetchGroupChatInfo(gcUri, RemoteConfigFetchContinuation(loadResult, lock))
            try {
                (lock as Object).wait()
            } catch (exception: InterruptedException) {
                // On interruption the interrupt flag is restored, the failure is reported, and
                // whatever the result holder contains, possibly null, is returned.
                Thread.currentThread().interrupt()
                UiLog.reportAssertException(
                    RuntimeException(
                        " getGroupChatInfo. Failed to obtain group chat info: " +
                                "Synchronization failed"
                    )
                )
            }
        }
        // The fetched value is returned but not put in the caches here.
        gcInfoFromCache = loadResult.value as GroupChatData?
        return gcInfoFromCache
    }

    /**
     * Only a URI already cached is rebuilt from the event; an unknown URI triggers a full fetch
     * instead.
     */
    fun handleGroupChatInfoUpdate(gcInfo: GroupChatInfo) {
        val gcInfoUri = gcInfo.uri
        if (infoByUri.containsKey(gcInfoUri)) {
            val gcInfoData = toCachedInfo(gcInfo)
            UiLog.debug("GroupChatInfoCache", "handleGroupChatInfoUpdate", gcInfoData.toString())
            putInCache(gcInfoUri, gcInfoData)
        } else {
            UiLog.debug("GroupChatInfoCache", "handleGroupChatInfoUpdate", "Load required! gcInfoUri=$gcInfoUri")
            fetchGroupChatInfo(gcInfoUri, CacheLoadCallback(this, gcInfoUri))
        }
    }

    /**
     * Events for a group chat missing from the cache are dropped rather than fetched.
     */
    fun handleIncomingEvent(gcInfoUri: URI, participant: URI) {
        val data = infoByUri[gcInfoUri]
        if (data == null) {
            UiLog.debug("GroupChatInfoCache", "handleIncomingEvent", "GroupChatInfo is null! Discarding event!")
            return
        }
        if (!updateParticipantAliases(data, Collections.singleton(participant))) {
            UiLog.debug("GroupChatInfoCache", "handleIncomingEvent", "No participants to update!")
        }
    }

    fun fetchGroupChatInfo(gcUri: URI, callback: GroupChatInfoCallback) {
        // Every API result goes through GroupChatInfoCacheCallback together with the URI and the
        // given callback.
        COMLibApp.comLibInstance().apis().groupChat().getGroupChatInfo(GroupChatInfoCacheCallback(this, gcUri, callback), gcUri, true)
    }

    fun notifyCallbacks(gcUri: URI, gcInfo: GroupChatData?) {
        // The entry is removed before notifying, so a request arriving later starts a new fetch
        // instead of joining a set that has already been served.
        val callbacks = pendingInfoCallbacks.remove(gcUri)
        if (callbacks != null) {
            for (callback in callbacks) {
                if (callback != null) {
                    callback.onResult(gcInfo)
                }
            }
        }
    }

    fun notifyListeners(gcUri: URI, gcInfo: GroupChatData) {
        val gcInfoUri = gcInfo.uri
        // Order matters to receivers: pending request callbacks first, then URI-scoped listeners,
        // then global listeners.
        notifyCallbacks(gcUri, gcInfo)
        for ((key, value) in listenerUris) {
            if (value.contains(gcInfoUri)) {
                key.onGroupChatInfoChanged(gcInfo)
            }
        }
        for (listener in listeners) {
            listener.onGroupChatInfoChanged(gcInfo)
        }
    }

    /**
     * Only touches listenerUris; the URI set is created on a listener's first registration and
     * later calls add to it.
     */
    fun registerUriListener(gcUri: URI, listener: GroupChatListener) {
        val uris = listenerUris[listener]
        if (uris == null) {
            val newUris = ListUtils2.newSet<URI>()
            newUris.add(gcUri)
            listenerUris[listener] = newUris
        } else {
            uris.add(gcUri)
        }
    }

    /**
     * Null is ignored; removing from both collections stops every notification to that listener.
     */
    fun removeListener(listenerToRemove: GroupChatListener?) {
        if (listenerToRemove == null) return
        listenerUris.remove(listenerToRemove)
        listeners.remove(listenerToRemove)
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun onEventEntriesChanged(
        inserted: List<HistoryEntry?>,
        updated: List<HistoryEntry?>,
        deleted: List<HistoryID?>
    ) {
        // Each event handler below only wraps the event in a task on the serial strand, so the
        // work runs off the calling thread and in arrival order.
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventEntriesChanged")
        task.setStrand(updateTaskConfig)
        task.setRunnable(GroupChatInfoUpdateTask(this, deleted, inserted, updated))
        SettingAction.submitTask(task)
    }

    override fun onEventGroupChatMessageAdded(gcUri: URI, msg: GroupChatMessage) {
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventGroupChatMessageAdded")
        task.setStrand(updateTaskConfig)
        task.setRunnable(DispatchRunnable24(this, msg, 1, gcUri))
        SettingAction.submitTask(task)
    }

    override fun onEventGroupChatParticipantsUpdated(gcUri: URI, pb: GroupChatParticipantsBundle) {
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventGroupChatParticipantsUpdated")
        task.setStrand(updateTaskConfig)
        task.setRunnable(MultiTaskRunnable9(this, gcUri, 3, pb))
        SettingAction.submitTask(task)
    }

    override fun onEventGroupChatUpdated(gcInfo: GroupChatInfo) {
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventGroupChatUpdated")
        task.setStrand(updateTaskConfig)
        task.setRunnable(DispatchRunnable31(5, this, gcInfo))
        SettingAction.submitTask(task)
    }

    override fun onEventIncomingFileTransfer(info: FileTransferInfo?, duplicate: Int) {
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventIncomingFileTransfer")
        task.setStrand(updateTaskConfig)
        // File transfer and location events both build the same runnable kind with this cache as
        // target.
        task.setRunnable(PendingCallbackRunnable(3, this, info))
        SettingAction.submitTask(task)
    }

    override fun onEventIncomingLocation(type: Int, info: Location?, duplicate: Int) {
        val task = WmcTask.TaskBuilder("GroupChatInfoCache" + ".onEventIncomingLocation")
        task.setStrand(updateTaskConfig)
        task.setRunnable(PendingCallbackRunnable(3, this, info))
        SettingAction.submitTask(task)
    }

    /**
     * For each alias URI, the participant with the same username gets its URI rebuilt with the new
     * alias; equal aliases, including two nulls, are skipped. The participant is changed in place,
     * so cached data updates without putInCache and without resetting its cleanup timer. Returns
     * true when at least one alias changed; for example alias "U" for user1 against a cached user1
     * with no alias gives true.
     */
    fun updateParticipantAliases(gcInfo: GroupChatData, aliases: Set<URI>): Boolean {
        val participants = gcInfo.participants
        var result = false
        for (alias in aliases) {
            val username = alias.username
            // The cast relies on participants being a HashSet, as toCachedInfo builds it.
            val participant = findParticipantByUsername(participants as HashSet<GroupParticipant>, username)
            if (participant == null) continue

            val participantUri = participant.uri
            val newAlias = alias.alias
            val currentAlias = participantUri.alias

            if (TextUtils.equals(newAlias, currentAlias)) continue

            val newUri = COMLibApp.uri().builder(participantUri).setAlias(newAlias).build()
            participant.uri = newUri

            UiLog.debug("GroupChatInfoCache", "updateParticipantAliasIfRequired",
                "Participant updated! participantURI=$participantUri, newUri=$newUri, newAliasURI=$alias")

            for ((key, value) in listenerUris) {
                if (value.contains(gcInfo.uri)) {
                    key.onGroupChatParticipantAliasChanged(participant)
                }
            }
            for (listener in listeners) {
                listener.onGroupChatParticipantAliasChanged(participant)
            }
            result = true
        }
        return result
    }

    /**
     * The key is not checked, so any notification from this subscription clears both caches;
     * eviction messages already queued then find nothing.
     */
    override fun onPreferenceChanged(listener: Any?, key: String) {
        LogHelper.debug(key, "preference key=", "GroupChatInfoCache", "onPreferenceChanged")
        infoById.clear()
        infoByUri.clear()
    }

    interface GroupChatInfoCallback {
        fun onGroupChatInfoLoaded(gcInfo: GroupChatData?)
    }

    class CleanupHandler(looper: Looper) : Handler(looper) {
        lateinit var owner: GroupChatInfoCache

        /**
         * Looks the entry up by the URI in the message and removes it from both caches by its own
         * id and URI through valueCache; an entry already gone is left alone.
         */
        override fun handleMessage(msg: Message) {
            val gcUri = msg.obj as URI?
            val loaderOwner = owner
            UiLog.debug("GroupChatInfoCache", "onCleanupTriggered", "gcUri=$gcUri")

            val groupChatData = loaderOwner.infoByUri[gcUri]

            if (groupChatData != null) {
                loaderOwner.infoById.valueCache.remove(groupChatData.id)
                loaderOwner.infoByUri.valueCache.remove(groupChatData.uri)
            }
        }

        companion object {
            // Evicts the entry one hour after it was last cached or read
            fun scheduleCleanup(handler: CleanupHandler, gcInfo: GroupChatData) {
                val message = Message.obtain()
                // The message code is the group chat id, so removing messages with that code first
                // leaves only the newest timer per chat.
                message.what = gcInfo.id
                message.obj = gcInfo.uri
                handler.removeMessages(gcInfo.id)
                handler.sendMessageDelayed(message, 3600000L)
            }
        }
    }
}
