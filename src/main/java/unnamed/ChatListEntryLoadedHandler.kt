/*
 * When a history chat-list entry finishes loading, submits a reload task. The task hands that
 * entry, which may be null, to ReloadLastEntryRunnable along with the manager, conversation id,
 * managed chat list, URI and cache flag.
 */
package unnamed

import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class ChatListEntryLoadedHandler(
    private val manager: ChatListManagerImpl,
    private val chatEntry: ManagedChatList,
    private val conversationId: String,
    private val chatUri: URI,
    private val fromCache: Boolean
) : HistoryAPI.ChatListEntryLoadedCallback {
    override fun onChatListEntryLoaded(entry: HistoryChatListEntry?) {

        "ChatListManagerImpl".let { tag ->
            WmcTask.TaskBuilder("$tag.reloadLastEntry").apply {
                priority = 6
                // The task is gated on the chat list's activeCheck constraint. Every handler asks
                // getOrCreate for the same strand name, so all of these reload tasks share one
                // strand.
                setConstraint(chatEntry.activeCheck)
                strand = Strand.StrandFactory.getOrCreate("$tag.internal")
                runnable = ReloadLastEntryRunnable(
                    manager,
                    conversationId,
                    chatEntry,
                    chatUri,
                    entry,
                    fromCache
                )
            }.run {
                SettingAction.submitTask(this)
            }
        }


    }
}
