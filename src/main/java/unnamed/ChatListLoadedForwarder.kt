/*
 * Relays a loaded chat list to a ContactsChatListController and to an optional next listener.
 * onChatListLoaded queues processing of the entries as a priority-6 task on the controller's named
 * strand. It then passes the same list to the wrapped listener, if one is set.
 */
package unnamed

import com.dortatra.wcl.HistoryChatListEntry

class ChatListLoadedForwarder(
    @JvmField val host: ContactsChatListController,
    listener: ChatListEntriesLoadedListener?
) : ChatListEntriesLoadedListener {
    @JvmField
    val listener: ChatListEntriesLoadedListener? = listener

    override fun onChatListLoaded(chatConversations: MutableList<HistoryChatListEntry>) {
        val taskBuilder = WmcTask.TaskBuilder("${host.tag}.processChatListLoaded")
        with(taskBuilder) {
            setPriority(6)
            // The strand is looked up by the controller's strand name, so each call targets the
            // strand registered under that name.
            setStrand(Strand.StrandFactory.getOrCreate(host.strandName))
            setRunnable(TaskRunnable15(3, host, chatConversations))
        }
        SettingAction.submitTask(taskBuilder)
        // The wrapped listener gets the same mutable list instance that the queued task holds.
        listener?.onChatListLoaded(chatConversations)
    }
}
