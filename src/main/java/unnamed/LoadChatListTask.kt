/*
 * A Runnable that serves one request to load a page of chat list entries. It queues the request
 * when the list is inactive. Otherwise it slices the entries by count and offset and posts a task
 * that delivers them to the callback.
 */
package unnamed

class LoadChatListTask(
    val chatListManager: ChatListManagerImpl,
    val chatList: ManagedChatList, val count: Int,
    val offset: Int, val callback: ChatListEntriesLoadedListener,
    val chatListId: String?
) : Runnable {

    override fun run() {
        val historyState = chatList.dataSet
        val active = chatList.active

        // Requests made while the list is inactive are queued
        if (!active) {
            chatList.pendingItems.add(PendingChatListRequest(count, offset, callback))
        } else {
            IntLogHelper.appendAndLog(
                StringBuilder("chatList=").append(chatListId).append(" | requested count=")
                    .append(count)
                    .append(" offset="),
                offset, "ChatListManagerImpl", "loadChatList.runnable"
            )
            // The chunk is posted to the "ChatListManagerImpl.event" strand as ChatStateTask(2,
            // ...). The callback is therefore reached from that task, not from this run().
            val chunk = ChatListManagerImpl.sliceEntries(historyState, count, offset)
            val builder = WmcTask.TaskBuilder(
                "ChatListManagerImpl" + ".loadChatList.2"
            )
            builder.setStrand(Strand.StrandFactory.getOrCreate("ChatListManagerImpl" + ".event"))
            builder.setRunnable(ChatStateTask(2, callback, chunk))
            SettingAction.submitTask(builder)
        }
    }
}
