package com.lanretix.android.cmail.push

import unnamed.SyncPushData
import unnamed.SyncState
import unnamed.UiLog

/**
 * Callback that runs after a full sync for a specific syncId.
 *
 * This handler:
 * - Removes the synced entry from [pendingSyncIds]
 * - Requests the next sync group once no entries of the current group are pending
 * - Marks [PushNotificationsManager.syncState] as [SyncState.SYNCED] when all groups are done
 *
 * @property syncEntry [SyncPushData] for which full sync was requested.
 * @property pendingSyncIds Mutable set of syncIds that are still waiting for full sync.
 * @property syncIndex Current index within [syncGroups].
 * @property syncGroups All available sync groups to iterate through.
 *
 */
internal class FullSyncStepHandler(
    val syncEntry: SyncPushData,
    val pendingSyncIds: MutableSet<String>,
    val syncIndex: Int,
    val syncGroups: List<List<SyncPushData>>
) : (Any?) -> Unit {
    /**
     * The argument must be a Number: the cast throws for null or any other type before the entry
     * is marked synced, and the converted value is discarded.
     */
    override fun invoke(
        endId: Any?
    ) {
        (endId as Number).toInt()
        val syncId = syncEntry.syncId
        UiLog.info(
            "PushNotificationsManager",
            "listenForFullSync.forEach.getMessageIdForSyncId",
            "$syncId fully synced, ${pendingSyncIds.size} still to go"
        )
        // The logged count is taken before this removal, so it includes the entry just finished;
        // removing an id that is absent changes nothing.
        val removedLast = synchronized(pendingSyncIds) {
            pendingSyncIds.remove(syncId) && pendingSyncIds.isEmpty()
        }
        // The set is shared by every handler of the current group, so only the handler that
        // removes the last id advances; the others just shrink the set.
        if (removedLast) {
            // With three groups, lastIndex is 2: indexes 0 and 1 request the next group, and index
            // 2 marks the whole sync as finished.
            if (syncIndex == syncGroups.lastIndex) {
                UiLog.debug(
                    "PushNotificationsManager",
                    "listenForFullSync.forEach.getMessageIdForSyncId",
                    "Sync finished"
                )
                PushNotificationsManager.syncState.setValue(
                    SyncState.SYNCED
                )
            } else {
                // Each group gets a fresh pass starting at syncIndex + 1, so groups are synced
                // strictly one after another, never in parallel.
                PushNotificationsManager.requestMessageIds(
                    syncIndex + 1,
                    syncGroups
                )
            }
        }
    }
}
