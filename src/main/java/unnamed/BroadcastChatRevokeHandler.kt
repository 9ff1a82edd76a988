/*
 * Tracks, per broadcast chat URI, which sent messages, files and locations can be revoked, and
 * revokes or resends them through the COMLib broadcast API. Two maps of BroadcastRevokeEntries are
 * kept. currentChatEntries is read and updated under lock for revoking. notificationEntries is
 * filled by updateRevokeState to decide when a revoke notification is shown. Revocation-state
 * events arrive through subscriptions made once the COMLib is initialized, and history deletions
 * go to tasks on a named strand. Status changes reach the owning RevokeWithFallbackManager through
 * submitted tasks that are held while callback is null.
 */
package unnamed

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BroadcastChatRevokeHandler(@NonNull owner: RevokeWithFallbackManager) :
        ChatRevokeHandler,
        ChatbotsLoadListener,
        HistoryAPI.EventEntriesChangedCallback {

    /**
     * Owner that receives status changes and notifications. While it is null, updateRevokeState
     * returns early and submitted tasks are held by their constraint.
     */
    @JvmField
    var callback: RevokeWithFallbackManager?
    @JvmField var notificationEntries: MutableMap<URI, BroadcastRevokeEntries> = ConcurrentHashMap()
    /**
     * Guards the read-copy-update of a store in revokeAndResendAllEntries and applyRevokeState;
     * the maps themselves are concurrent.
     */
    @JvmField val lock = Any()
    @JvmField var currentChatEntries: MutableMap<URI, BroadcastRevokeEntries> = ConcurrentHashMap()
    /**
     * messageSubscription also serves as the subscribed marker: onStateChanged subscribes only
     * while it is null.
     */
    @JvmField var messageSubscription: EventSubscription? = null
    @JvmField var fileSubscription: EventSubscription? = null
    @JvmField var locationSubscription: EventSubscription? = null
    @JvmField var historySubscription: EventSubscription? = null

    /**
     * Subscriptions need a ready control layer; if it is not ready yet, onStateChanged
     * registers and subscribes later.
     */
    init {
        this.callback = owner
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            subscribe()
        }
    }

    /**
     * Chat has been deleted
     * Remove notification and revoke entries.
     */
    override fun handleChatDeleted(@NonNull uri: URI) {
        ModeCheck.logUri("uri=", uri, TAG, "handleChatDeleted")
        if (currentChatEntries.containsKey(uri)) {
            currentChatEntries.remove(uri)
            UiLog.debug(TAG, "handleChatDeleted", "uri=$uri current chat removed")
        }
        if (notificationEntries.containsKey(uri)) {
            notificationEntries.remove(uri)
            UiLog.debug(TAG, "handleChatDeleted", "uri=$uri remove notification")
        }
    }

    /**
     * Revoke and resend all entries of the chat.
     */
    override fun revokeAndResendAllEntries(@NonNull uri: URI, revokeType: Int) {
        UiLog.debug(TAG, "revokeAndResendAllEntries", "uri=$uri revokeType=$revokeType")
        val revokeStore = currentChatEntries[uri]
        if (revokeStore == null) {
            UiLog.info(TAG, "revokeAndResendAllEntries", "no entries for revoke")
            return
        }
        // Copies are taken under lock, so the revoke calls below work on a snapshot outside the
        // lock while the store may keep changing.
        val messageEntries = ConcurrentHashMap<Int, List<URI>>()
        val fileEntries = ConcurrentHashMap<Int, List<URI>>()
        val locationEntries = ConcurrentHashMap<Int, List<URI>>()
        synchronized(lock) {
            // Bit 1 selects messages, which also need SMS fallback revoke. Bit 2 selects both
            // files and locations, each gated by its own feature. For example, revokeType 3 with
            // every feature on copies all three kinds.
            if (FlowUtils.intersects(revokeType.toLong(), 1L) &&
                    ServiceFeatures.isSmsFallbackRevoke()) {
                messageEntries.putAll(copyEntries(revokeStore.messages))
            }
            if (FlowUtils.intersects(revokeType.toLong(), 2L)) {
                if (ServiceFeatures.isChatRevokeWithFt()) {
                    fileEntries.putAll(copyEntries(revokeStore.fileTransfers))
                }
                if (ServiceFeatures.isChatRevokeWithGeo()) {
                    locationEntries.putAll(copyEntries(revokeStore.locations))
                }
            }
            updateRevokeEntries(uri, messageEntries, fileEntries, locationEntries)
        }

        // Entries are resent after revoking, with no listener to report to.
        revokeBroadcastEntriesInternal(uri, messageEntries, fileEntries, locationEntries, true, null)
    }

    /**
     * Returns 0 and starts an asynchronous load when the chat has no store yet; otherwise returns
     * the feature-gated flags of its entries.
     */
    override fun getRevokeState(@NonNull uri: URI): Int {
        val entries = currentChatEntries[uri]
        if (entries == null) {
            loadRevokedMessages(uri)
            return 0
        }
        return revokeTypeFlags(entries)
    }

    override fun removeNotification(@NonNull uri: URI) {
        notificationEntries.remove(uri)
    }

    fun loadRevokedMessages(@NonNull uri: URI) {
        UiLog.debug(TAG, "loadRevokedMessagesForUri", "uri=$uri")
        // Results come back through a CallbackRouter bound to this handler and the chat URI.
        COMLibApp.comLibInstance().apis().broadcast().loadRevocableEntries(CallbackRouter(this, uri), uri)
    }

    fun notifyRevokeStatusChanged(@NonNull uri: URI, revokeType: Int) {
        val builder = WmcTask.TaskBuilder("$TAG.notifyRevokeStatusChanged")
        builder.priority = 6
        // Like the entry deletion tasks, held while no manager is attached
        builder.constraint = object : ChatbotInfoProvider() {
            override fun isEnabled(): Boolean = callback != null
        }
        // As RevokeStatusRunnable does for single chats, the manager hears of the new flags.
        val runnable = Runnable { callback?.onRevokedStatusChanged(uri, revokeType) }
        builder.runnable = runnable
        SettingAction.submitTask(builder)
    }

    fun revokeBroadcastEntriesInternal(@NonNull uri: URI,
                                               @NonNull messages: Map<Int, List<URI>>,
                                               @NonNull files: Map<Int, List<URI>>,
                                               @NonNull locations: Map<Int, List<URI>>,
                                               resend: Boolean,
                                               @Nullable listener: RevokeEntriesListener?) {
        UiLog.info(TAG, "revokeBroadcastChatEntriesInternal", "chat uri=$uri" +
                "resend=$resend")
        UiLog.debug(TAG, "revokeBroadcastChatEntriesInternal", "messages.size=" + messages.size +
                " files.size=" + files.size +
                " location.size=" + locations.size)
        // The active slot is read once, so every callback in this batch carries the same value.
        val activeSlotId = SimCardUtils.getActiveSlotId()

        // Each map key is a SIM id, and one revoke request is issued per entry URI, each with its
        // own callback holding the chat URI, resend flag and listener.
        messages.keys.forEach { simId ->
            messages[simId]!!.forEach { messageUri ->
                COMLibApp.comLibInstance().apis().broadcast().revokeMessage(BroadcastMessageRevokeCallback(this, simId, resend, uri, messageUri, listener, activeSlotId), simId, messageUri)
            }
        }

        files.keys.forEach { simId ->
            files[simId]!!.forEach { messageUri ->
                COMLibApp.comLibInstance().apis().broadcast().revokeFile(BroadcastFileRevokeCallback(this, simId, resend, uri, messageUri, listener, activeSlotId), simId, messageUri)
            }
        }

        locations.keys.forEach { simId ->
            locations[simId]!!.forEach { messageUri ->
                COMLibApp.comLibInstance().apis().broadcast().revokeLocation(BroadcastRevokeHandler(this, simId, resend, uri, messageUri, listener, activeSlotId), simId, messageUri)
            }
        }
    }

    private fun subscribe() {
        UiLog.debug(TAG, "subscribe", "")
        // Each revocation kind gets its own callback wrapper around this handler. The history
        // subscription registers this handler itself, so onEventEntriesChanged receives history
        // changes.
        messageSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventMessageRevocationStateChanged(CallbackDispatcher(this))
        fileSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventFileRevocationStateChanged(BroadcastChatRevokeCallback(this))
        locationSubscription = COMLibApp.comLibInstance().apis().broadcast().subscribeEventLocationRevocationStateChanged(BroadcastCallbacks(this))
        historySubscription = COMLibApp.comLibCoreInstance().apis().history().subscribeEventEntriesChanged(this)
    }

    fun updateRevokeState(@NonNull uri: URI, resultCode: Int, revokeType: Int, @NonNull messageId: URI, resend: Boolean) {
        // With no owner there is nobody to notify, so the result is dropped before any store is
        // created.
        if (callback == null) return

        // A chat's first result creates an empty store, so its flags start from 0.
        var revokeStore = notificationEntries[uri]
        if (revokeStore == null) {
            revokeStore = BroadcastRevokeEntries()
            notificationEntries[uri] = revokeStore
        }

        val currentRevokeTypes = revokeTypeFlags(revokeStore)
        val chatId = ConversationIdMapper.fromUri(uri)
        // 1: message, 2: file, 16384: location
        when (revokeType) {
            1 ->
                if (RevocationDefaults.getRevokeType(chatId) != 1) revokeStore.putMessages(resultCode, messageId, resend)
            2 ->
                if (RevocationDefaults.getFileRevokeType(chatId) != 1) revokeStore.putFiles(resultCode, messageId, resend);
            16384 ->
                if (RevocationDefaults.getFileRevokeType(chatId) != 1) revokeStore.putLocations(resultCode, messageId, resend)
        }
        val newRevokeTypes = revokeTypeFlags(revokeStore)

        // A notification is shown only when the mask changes. A second message result on a store
        // already flagged 1 yields 1 again and returns here.
        if (currentRevokeTypes == newRevokeTypes) return

        (callback as RevokeWithFallbackManager).showRevokeNotification(uri, newRevokeTypes)
    }

    @WorkerThread
    fun updateRevokeEntries(@NonNull uri: URI,
                                    @NonNull messages: Map<Int, List<URI>>,
                                    @NonNull files: Map<Int, List<URI>>,
                                    @NonNull locations: Map<Int, List<URI>>) {
        // Merges the given per-SIM lists into an existing store without resend; a chat with no
        // store is only logged. The owner is then sent the flags even if they did not change.
        val revokeStore = currentChatEntries[uri]
        if (revokeStore == null) {
            UiLog.warn(TAG,
                    "updateRevokeEntries",
                    "broadcast uri does not have revoke entries")
            return
        }

        messages.keys.forEach { simId ->
            messages[simId]!!.forEach {
                revokeStore.putMessages(simId, it, false)
            }
        }
        files.keys.forEach { simId ->
            files[simId]!!.forEach {
                revokeStore.putFiles(simId, it, false)
            }
        }
        locations.keys.forEach { simId ->
            locations[simId]!!.forEach {
                revokeStore.putLocations(simId, it, false)
            }
        }
        notifyRevokeStatusChanged(uri, revokeTypeFlags(revokeStore))
    }

    /**
     * As with getRevokeState, a missing store triggers a load and this result is not recorded.
     */
    @WorkerThread
    fun applyRevokeState(@NonNull uri: URI, resultCode: Int, revokeType: Int, @NonNull messageId: URI, resend: Boolean) {
        val revokeStore = currentChatEntries[uri]
        if (revokeStore == null) {
            loadRevokedMessages(uri)
            return
        }
        // Unlike updateRevokeState, no configured revoke type is consulted, and the owner is told
        // through a task only when the flags change.
        synchronized(lock) {
            val currentRevokeTypes = revokeTypeFlags(revokeStore)
            when (revokeType) {
                1 ->
                    revokeStore.putMessages(resultCode, messageId, resend)
                2 ->
                    revokeStore.putFiles(resultCode, messageId, resend)
                16384 ->
                    revokeStore.putLocations(resultCode, messageId, resend)
            }
            val newRevokeTypes = revokeTypeFlags(revokeStore)
            if (currentRevokeTypes != newRevokeTypes) notifyRevokeStatusChanged(uri, newRevokeTypes)
        }
    }

    override fun onEventEntriesChanged(addedEntries: MutableList<HistoryEntry>?, updatedEntries: MutableList<HistoryEntry>?, deletedIds: MutableList<HistoryID>?) {
        // Only deletions are acted on; added and updated entries are not used.
        UiLog.debug(TAG, "onEventEntriesChanged", "entries deleted size=" + deletedIds!!.size)
        if (deletedIds.isEmpty()) {
            return
        }
        val builder = WmcTask.TaskBuilder("$TAG.handleDeletedEntries.1")
        builder.priority = 6
        // Every deletion task shares the strand obtained for TAG.
        builder.strand = Strand.StrandFactory.getOrCreate(TAG)
        builder.constraint = object : ChatbotInfoProvider() {
            override fun isEnabled(): Boolean {
                return callback != null
            }
        }
        // EventRunnable is given code 1, this handler and the deleted ids.
        builder.runnable = EventRunnable(1, this, deletedIds)
        SettingAction.submitTask(builder)
    }

    override fun onStateChanged(@NonNull controlState: ControlManagerImpl.ControlState) {
        // Any control state change retries subscribing until messageSubscription is set.
        if (messageSubscription == null) {
            subscribe()
        }
    }

    companion object {
        private const val TAG = "BroadcastChatRevokeHandler"

        /**
         * Sets bit 1 for messages and bit 2 for files or locations, each only when its list is
         * non-empty and its feature is on. Only locations with geo revoke enabled gives 2, and
         * files plus locations together still give 2.
         */
        @JvmStatic fun revokeTypeFlags(revokeStore: BroadcastRevokeEntries): Int {
            if (revokeStore.messages.isEmpty() && revokeStore.fileTransfers.isEmpty() && revokeStore.locations.isEmpty()) {
                return 0
            }
            var revokeTypes = 0
            if (!revokeStore.messages.isEmpty() && ServiceFeatures.isSmsFallbackRevoke()) {
                revokeTypes = revokeTypes or 1
            }
            if (!revokeStore.fileTransfers.isEmpty() && ServiceFeatures.isChatRevokeWithFt()) {
                revokeTypes = revokeTypes or 2
            }
            if (!revokeStore.locations.isEmpty() && ServiceFeatures.isChatRevokeWithGeo()) {
                revokeTypes = revokeTypes or 2
            }
            return revokeTypes
        }


        /**
         * Each per-SIM list is copied into a new CopyOnWriteArrayList, and a null list becomes an
         * empty one, so later changes to the store do not reach the copy.
         */
        @JvmStatic fun copyEntries(map: Map<Int, List<URI>>): HashMap<Int, CopyOnWriteArrayList<URI>> {
            val copy = HashMap<Int, CopyOnWriteArrayList<URI>>()
            for (key in map.keys) {
                copy[key] = map[key]?.let { CopyOnWriteArrayList(it) } ?: CopyOnWriteArrayList()
            }
            return copy
        }
    }
}
