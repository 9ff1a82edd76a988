package unnamed

import com.dortatra.wcl.HistoryChatListEntry

class ChatListLoadedForwarder(
    @JvmField val host: ContactsChatListController,
    listener: ChatListListener2?
) : ChatListListener2 {
    @JvmField
    val listener: ChatListListener2? = listener

    /**
     * Processing is queued on the host's strand at priority 6, so loads for one host run in order;
     * the listener is told right after queuing, before that work has run.
     */
    override fun onChatListLoaded(chatConversations: MutableList<HistoryChatListEntry>) {
        val taskBuilder = WmcTask.TaskBuilder("${host.tag}.processChatListLoaded")
        with(taskBuilder) {
            setPriority(6)
            setStrand(Strand.StrandFactory.getOrCreate(host.strandName))
            setRunnable(TaskRunnable15(3, host, chatConversations))
        }
        SettingAction.submitTask(taskBuilder)
        listener?.onChatListLoaded(chatConversations)
    }
}
