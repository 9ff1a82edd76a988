/*
 * Feeds push notifications saved in the session database to COMLib and links each one to the
 * history entry COMLib makes from it. When PushSyncProvider reports ready, onIsReady sets
 * syncState to SYNCING and calls syncPushDatabase. syncPushDatabase parks per-syncId callbacks
 * through requestMessageIds before handing the pushes to syncPush. Later history entries carry the
 * syncId in their opaqueTag, written by addAckTags; onEntriesAdded extracts it, and
 * setMessageIdForSyncId stores the messageId and releases the parked callbacks. messageIds and
 * pendingCallbacks are read and changed together under the messageIds lock.
 */
package com.lanretix.android.cmail.push

import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.Location
import com.dortatra.wcl.sdk.push.PushSyncProvider
import com.lanretix.android.cmail.chats.history.HistoryManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import unnamed.ConversationHistoryListener
import unnamed.HistoryManagerImpl
import unnamed.KnownGroupChatsSynchronizer
import unnamed.ListUtils2
import unnamed.Marker
import unnamed.ObservableValue
import unnamed.OpaqueTag
import unnamed.PushConfig
import unnamed.PushFileComparator
import unnamed.ChatMessageController
import unnamed.SyncPushData
import unnamed.SyncState
import unnamed.BackgroundDispatcher
import unnamed.UiLog

/**
 * Syncs the push notifications stored in our database with COMLib.
 */
@Marker
object PushNotificationsManager : PushSyncProvider.IsReadyCallback {
    private const val TAG = "PushNotificationsManager"

    @Marker
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    fun subscribeNotifications() {
        tokenController.subscribeTokenState()
        // COMLib tags each entry it makes from a synced push with the push's opaqueTag (see
        // addAckTags), so a new history entry carrying a syncId gives that syncId's messageId.
        (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(
            ConversationHistoryListener { added, _, _ -> onEntriesAdded(added) }
        )
    }

    /**
     * Scans every added entry, so several synced pushes arriving in one batch are each resolved.
     */
    private fun onEntriesAdded(added: List<HistoryEntry>) {
        for (entry in added) {
            // Only these four data types carry an opaqueTag; any other entry yields null.
            val opaqueTag = when (val data = (entry as? HistoryEntryData<*>)?.data) {
                is ChatMessage -> data.opaqueTag
                is FileTransferInfo -> data.opaqueTag
                is Location -> data.opaqueTag
                is GroupChatInfo -> data.opaqueTag
                else -> null
            }
            val syncId = OpaqueTag.fromTag(opaqueTag).syncId
            // Entries without a syncId did not come from a synced push and are ignored.
            if (!syncId.isNullOrEmpty()) {
                setMessageIdForSyncId(syncId, entry.historyId.entryId)
            }
        }
    }

    /**
     * Stores the messageId of the entry made from the push with this syncId and runs the
     * callbacks that requestMessageIds parked for it.
     */
    fun setMessageIdForSyncId(syncId: String, messageId: Int) {
        // Same lock as requestMessageIds, so a callback is either parked before this runs (and
        // called here) or finds the stored messageId there.
        val callbacks = synchronized(messageIds) {
            messageIds[syncId] = messageId
            // Removing the list here means the same callbacks are not called again when the syncId
            // repeats.
            pendingCallbacks.remove(syncId)
        }
        UiLog.debug(TAG, "setMessageIdForSyncId", "syncId=$syncId, messageId=$messageId, waiting=${callbacks?.size ?: 0}")
        // Callbacks run after the lock is released. With nothing parked, the stored messageId
        // waits for a later requestMessageIds.
        callbacks?.forEach { it.invoke(messageId) }
    }

    private val tokenController = ChatMessageController()
    /**
     * Maps each syncId to the callbacks still waiting for its messageId.
     */
    private val pendingCallbacks: ConcurrentHashMap<String, MutableList<(Int) -> Unit>> = ConcurrentHashMap()
    /**
     * Maps each syncId to the history messageId already seen for it.
     */
    private val messageIds = ConcurrentHashMap<String, Int>()
    /**
     * syncIds that syncPushDatabase leaves out; deletePushSyncData removes an id from this set.
     */
    internal val inFlightSyncIds = ListUtils2.newConcurrentSet<String>()

    /**
     * Handles only chunks[index]. Each of its pushes gets a FullSyncStepHandler holding the whole
     * chunk list, the index, and a set of the chunk's syncIds that every handler of the chunk
     * shares. index must be a valid position in chunks.
     */
    internal fun requestMessageIds(index: Int, chunks: List<List<SyncPushData>>) {
        val chunk = chunks[index]
        val thisTaskGroup = ListUtils2.newConcurrentSet<String>().apply { addAll(chunk.map { it.syncId }) }
        chunk.forEach { pushSyncData ->
            val syncId = pushSyncData.syncId

            val callback = FullSyncStepHandler(
                pushSyncData, thisTaskGroup, index, chunks
            )

            synchronized(messageIds) {
                val messageId = messageIds[syncId]

                if (messageId != null) {
                    UiLog.debug(
                        TAG,
                        "getMessageIdForSyncId.synchronized.let",
                        "We already have the messageId for syncId=$syncId! Calling callback"
                    )

                    // The messageId is already known, so the callback runs at once, still inside
                    // the lock.
                    callback.invoke(messageId)

                } else {
                    UiLog.debug(
                        TAG,
                        "getMessageIdForSyncId.synchronized",
                        "Saving callback to call when we get the messageId for syncId=$syncId"
                    )

                    // The first callback for a syncId creates the list and later ones append to
                    // it, so duplicates of a syncId within a chunk are each called.
                    pendingCallbacks[syncId]?.add(callback) ?: run {
                        pendingCallbacks[syncId] = mutableListOf(callback)
                    }
                }
            }
        }
    }

    /**
     * Starts IDLE and becomes SYNCED when a sync run finds nothing left to send.
     */
    val syncState = ObservableValue(SyncState.IDLE)

    /**
     * Runs on the first access to the object, which registers it for onIsReady.
     */
    init {
        UiLog.debug(TAG, "PushNotificationsManager", "init")
        // Referenced only to run their static initialization.
        KnownGroupChatsSynchronizer
        PushConfig
        PushSyncProvider.getInstance().subscribeOnIsReady(this)
    }

    @WorkerThread
    @Synchronized
    fun syncPushDatabase() {
        // Nothing happens until onIsReady has moved the state away from IDLE.
        if (syncState.value == SyncState.IDLE) {
            return
        }

        val pushNotificationsList = WmcDatabase.getInstance().sessionDao.getUnsyncedData()

        // Records whose syncId is in inFlightSyncIds are skipped.
        val actualPushNotificationsList = pushNotificationsList.filterNot { inFlightSyncIds.contains(it.syncId) }

        if (actualPushNotificationsList.isEmpty()) {
            UiLog.debug(TAG, "syncPushDatabaseWithComlib", "We had nothing to sync")
            syncState.setValue(SyncState.SYNCED)
            return
        }

        // PushFileComparator decides the order, and so which pushes fall into each chunk of ten.
        val pushNotificationsListSorted = actualPushNotificationsList.sortedWith(PushFileComparator())

        val debugPushCommandsNotifications = pushNotificationsListSorted.map { it.syncId }.toTypedArray().contentToString()

        UiLog.debug(
            TAG,
            "syncPushDatabaseWithComlib",
            "Syncing $debugPushCommandsNotifications push notifications with COMLib"
        )

        // getMessageIdForSyncId ====

        requestMessageIds(0, pushNotificationsListSorted.chunked(10))

        // The first chunk's callbacks are parked above before syncPush, so entries COMLib creates
        // during the sync find them waiting. With 23 pushes, the chunks hold 10, 10 and 3.
        val syncSuccess = PushSyncProvider.getInstance().syncPush(pushNotificationsListSorted.map { it.data })

        if (syncSuccess) {
            // Only on success is each record stored again with the same syncId, data and
            // creationTime and with true as the third argument.
            val insertArray = pushNotificationsListSorted.map { SyncPushData(it.syncId, it.data, true, it.creationTime) }
            WmcDatabase.getInstance().sessionDao.insertMultiple(*insertArray.toTypedArray())
        }
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onIsReady() {
        // The sync and the cleanup both run off the calling thread.
        BackgroundDispatcher.submit("PushNotificationsManager.onIsReady", 5) {
            // This must come before syncPushDatabase, which returns at once while the state is
            // IDLE.
            syncState.setValue(SyncState.SYNCING)

            // Unsubscribing keeps a later ready signal from starting this work again.
            PushSyncProvider.getInstance().unsubscribe(this)

            syncPushDatabase()

            // If the data saved in database is 3 days old, we should delete it.
            val creationTime = System.currentTimeMillis() - 259200000L

            // Records created before the cutoff are deleted; the returned count is only logged.
            val deprecatedPushSyncData = WmcDatabase.getInstance().sessionDao.clearUntil(creationTime)

            UiLog.debug(TAG, "deleteDeprecatedPushSyncData", "Removed $deprecatedPushSyncData deprecated push notifications")
        }
    }

    /**
     * Returns a copy of tags whose opaqueTag stores ackJson as its syncId, which is how
     * onEntriesAdded recovers it. ackDelivered true becomes "1" and false becomes "0".
     */
    fun addAckTags(tags: Map<String, String>, ackJson: String, ackDelivered: Boolean): Map<String, String> {
        return tags.toMutableMap().also {
            it["opaqueTag"] = OpaqueTag(syncId = ackJson, fileTransferSource = 5).toString()
            it["ackDelivered"] = if (ackDelivered) "1" else "0"
        }
    }

    @WorkerThread
    fun deletePushSyncData(syncId: String) {
        // Removes the database record and clears the syncId from inFlightSyncIds.
        WmcDatabase.getInstance().sessionDao.remove(syncId)
        inFlightSyncIds.remove(syncId)
    }

    /**
     * A group chat invite push carries isGcInvite=true in its data (see PushMessage).
     */
    fun isGcInvite(data: Map<String, String>): Boolean = data["isGcInvite"].toBoolean()

    /**
     * Gives Java callers the singleton itself.
     */
    @Marker
    @JvmStatic
    fun getInstance(): PushNotificationsManager {
        return this
    }
}
