/*
 * Rebuilds a managed chat list's data set from a freshly loaded list of history entries, then
 * applies queued changes and answers queued load requests. run applies the sort mode and fills
 * three lookups: entries by conversation, entries by history id, and unread count by conversation.
 * It then sorts the entries with the data set's comparator and stores a copy. Next it dedupes the
 * pending delete, update and add queues and applies them in that order, clearing each one. Finally
 * it marks the state active, posts a data-set change and submits one task per pending request on
 * the "ChatListManagerImpl.event" strand.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID

class ChatListLoadRunnable(
    private val chatListManager: ChatListManagerImpl,
    private val chatListName: String,
    private val entries: List<HistoryEntry>?,
    private val loadState: ManagedChatList
) : Runnable {

    override fun run() {
        val that = chatListManager
        UiLog.debug(
            "ChatListManagerImpl",
            "doFullLoad.loadChatList.runnable",
            "chatList=$chatListName | list size: ${entries?.size}"
        )

        // The sort mode is applied before the data set is built, so it comes ahead of the sort
        // that uses the data set's comparator further down.
        that.applySortMode(loadState)

        val state = loadState
        val mChatList = state.configuration
        val chatListState = state.dataSet
        // A null list and an empty list are handled alike: all four collections are replaced with
        // new empty ones, so nothing from an earlier load is left behind.
        if (entries == null || entries.isEmpty()) {
            UiLog.debug("ChatListProcessor", "buildDataSet", "list is empty")
            chatListState.entries = ArrayList(0)
            chatListState.entriesByConversation = HashMap(0)
            chatListState.entriesById = HashMap(0)
            chatListState.countByConversation = HashMap(0)
        } else {
            UiLog.debug("ChatListProcessor", "buildDataSet", "start mapping...")
            var time = System.currentTimeMillis()
            val historyEntriesByConversationIdLocal =
                HashMap<ConversationId, HistoryChatListEntry>(entries.size)
            val historyEntriesByHistoryIdLocal = HashMap<HistoryID, HistoryChatListEntry>(entries.size)
            val unreadCountByConversationIdLocal =
                HashMap<ConversationId, Int>(entries.size)
            for (i in entries.indices) {
                // Every entry must be a HistoryChatListEntry, because any other HistoryEntry type
                // makes this cast throw; when two entries share a conversation id, the later one
                // replaces the earlier in the conversation and unread maps.
                val historyEntry = entries[i] as HistoryChatListEntry
                val conversationId = ConversationIdMapper.fromUri(historyEntry.getURI())
                historyEntriesByConversationIdLocal[conversationId] = historyEntry
                historyEntriesByHistoryIdLocal[historyEntry.getHistoryId()] = historyEntry
                // The unread count is asked for per entry and is limited to the entry types in
                // this list's configuration.
                unreadCountByConversationIdLocal[conversationId] =
                    COMLibApp.comLibCoreInstance().apis().history().getURIEntryTypeUnreadCount(
                        historyEntry.getURI(), mChatList.entryTypes
                    )
            }
            chatListState.entriesByConversation = historyEntriesByConversationIdLocal
            chatListState.entriesById = historyEntriesByHistoryIdLocal
            chatListState.countByConversation = unreadCountByConversationIdLocal
            time = System.currentTimeMillis() - time
            UiLog.debug("ChatListProcessor", "buildDataSet", "Maps ended. time: $time")

            UiLog.debug("ChatListProcessor", "buildDataSet", "start sorting...")
            var time1 = System.currentTimeMillis()
            // The maps are filled before sorting; the list stored in the data set is copied from
            // entries only after this call.
            ListUtils2.sortList(
                entries as List<HistoryChatListEntry>,
                chatListState.comparator
            )
            time1 = System.currentTimeMillis() - time1
            UiLog.debug("ChatListProcessor", "buildDataSet", "sort ended. time: $time1")

            // The data set gets its own ArrayList instance, separate from the list passed to the
            // constructor.
            chatListState.entries = ArrayList(entries as List<HistoryChatListEntry>)
        }
        // The state's queues are cast to mutable lists because each one is emptied below once it
        // has been applied.
        val mPendingHistoryEntriesAdded = state.addedItems as MutableList<HistoryEntry>
        val mPendingHistoryEntriesUpdated = state.changedItems as MutableList<HistoryEntry>
        val mPendingHistoryEntriesDeleted = state.removedItems as MutableList<HistoryID>
        UiLog.debug(
            "ChatListProcessor",
            "processPendingHistoryEntries",
            "mPendingHistoryEntriesAdded=" + mPendingHistoryEntriesAdded.size + "; mPendingHistoryEntriesUpdated=" + mPendingHistoryEntriesUpdated.size + "; mPendingHistoryEntriesDeleted=" + mPendingHistoryEntriesDeleted.size
        )

        val changes = ArrayList<OptionalPair>()
        // Dedupe runs across all three queues before any is applied; deletes are then applied
        // first, updates next and adds last, and each step appends to the same changes list.
        ChatListProcessor.dedupeEntries(
            mPendingHistoryEntriesAdded,
            mPendingHistoryEntriesUpdated,
            mPendingHistoryEntriesDeleted
        )
        ChatListProcessor.processDeletedEntries(state, mPendingHistoryEntriesDeleted, changes)
        mPendingHistoryEntriesDeleted.clear()
        ChatListProcessor.processUpdatedEntries(state, mPendingHistoryEntriesUpdated, changes)
        mPendingHistoryEntriesUpdated.clear()
        ChatListProcessor.processAddedEntries(state, mPendingHistoryEntriesAdded, changes)
        mPendingHistoryEntriesAdded.clear()

        // The list is marked active only after the data set and the pending changes are in place,
        // and the change notice is posted after that.
        state.active = true
        ChatListManagerImpl.postDataSetChanged(state)

        val requests = state.pendingItems
        var request: PendingChatListRequest
        for (pendingRequest in requests) {
            request = pendingRequest
            val requestCount = request.count
            val requestOffset = request.offset
            UiLog.debug(
                "ChatListManagerImpl",
                "processPendingChatListLoadRequests",
                buildString {
                    append(
                        "chatList="
                    )
                    append(mChatList.id)
                    append(" | processing count=")
                    append(requestCount)
                    append(" offset=")
                    append(requestOffset)
                }
            )
            // Each request gets the slice for its own count and offset, taken from the data set
            // rebuilt above.
            val requestEntries = ChatListManagerImpl.sliceEntries(chatListState, requestCount, requestOffset)
            val taskBuilder = WmcTask.TaskBuilder(
                "ChatListManagerImpl.processPendingChatListLoadRequests"
            )
            taskBuilder.setStrand(Strand.StrandFactory.getOrCreate("ChatListManagerImpl.event"))
            taskBuilder.withRunnable(
                UiTaskRunnable2(
                    3,
                    request,
                    requestEntries
                )
            )
            SettingAction.submitTask(taskBuilder)
        }
        // All requests have been submitted by this point, so the queue is emptied in one step
        // after the loop.
        requests.clear()
    }
}
