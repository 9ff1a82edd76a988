/*
 * Mirrors group chat history into the known group chats table. History updates insert mapped group
 * chats and delete removed entries by id, and a finished restore queues a task. A single instance
 * is created when the class is loaded. It is then subscribed to history events and registered as a
 * restore callback; the private constructor keeps creation inside the class. The other restore and
 * progress callbacks do nothing.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.chats.history.HistoryManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.backup.RestoreInfo

class KnownGroupChatsSynchronizer private constructor() : ConversationHistoryListener,
    RestoreCallback {
    /**
     * Restore progress, restore start and entry progress are not used here and are left empty.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onRestoreProgress(threadTitle: String, threadId: Long, timeStamp: Long) {
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onEventEntriesChanged(
        serverGroupsUpdated: List<HistoryEntry>?,
        groupsUpdated: List<HistoryEntry>?,
        groupsRemoved: List<HistoryID>?
    ) {
        // Only serverGroupsUpdated is used; groupsUpdated is ignored. Entries that pass the type
        // filter are mapped to group chats, and entries the mapper returns null for are dropped. A
        // null sequence or an empty result skips the database write.
        SequenceConverter.asSequenceOrNull(serverGroupsUpdated)
            ?.filter(HistoryEntryTypeFilter)
            ?.mapNotNull(GroupChatHistoryMapper.mapper)
            ?.toList()
            ?.takeIf { it.isNotEmpty() }
            ?.also { gcs ->
                UiLog.debug(
                    TAG,
                    "onEventEntriesChanged.mapToGroupChats",
                    "Adding Gc infos= $gcs"
                )
                insertGroupChats(gcs)
            }

        // Removed entries that pass the entry-type filter are reduced to their entry ids. An empty
        // id list skips the delete.
        SequenceConverter.asSequenceOrNull(groupsRemoved)
            ?.filter(EntryTypeFilter.ENTRY_TYPE_FILTER)
            ?.map { it.entryId }
            ?.toList()
            ?.takeIf { it.isNotEmpty() }
            ?.also { gcInfoNotesIds ->
                UiLog.debug(
                    TAG,
                    "onEventEntriesChanged.mapToGroupChatsIds",
                    "Removing Gc info ids= $gcInfoNotesIds"
                )
                WmcDatabase.getInstance()
                    .knownGroupChatDao
                    .removeKnownGroupChats(gcInfoNotesIds)
            }
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onRestoreInfoRequested() {
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun getPriority() = 0

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onEntryProgress(
        backupState: Int,
        errorState: Int,
        threadTitle: String,
        timestamp: Long,
        numMessages: Long
    ) {
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onRestoreFinished(backup: Backup?, triggeredBy: String, code: Pair<Int, String>) {
        // The backup, trigger and result code are ignored. Every finished restore, successful or
        // not, queues one task that calls LoadChatListFunction.instance().
        SettingAction.submitTask(WmcTask.TaskBuilder("KnownGroupChatsSynchronizer.onBackupFinished").apply { runnable = Runnable { LoadChatListFunction.instance() } })
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun onRestoreStarted(backup: Backup, info: RestoreInfo) {
    }

    companion object {
        private const val TAG = "KnownGroupChatsSynchronizer"

        /**
         * Runs once, when the class is first loaded, so exactly one synchronizer is subscribed and
         * registered.
         */
        init {
            // The cast that follows throws ClassCastException if the history manager is a
            // different implementation, which would stop the class from initializing.
            KnownGroupChatsSynchronizer().also {
                UiLog.debug(TAG, "KnownGroupChatsSynchronizer", "init")
            }.let { synchronizer ->
                (HistoryManager.getInstance() as HistoryManagerImpl).subscribe(synchronizer)
                BackupManager.addRestoreCallback(synchronizer)
            }
        }

        /**
         * Saves the whole list through the DAO in a single call. onEventEntriesChanged never
         * passes an empty list here.
         */
        @JvmStatic
        @WorkerThread
        fun insertGroupChats(gcsToAdd: List<KnownGroupChat>) {
            WmcDatabase.getInstance()
                .knownGroupChatDao
                .saveKnownGroupChats(gcsToAdd)
        }

    }
}
