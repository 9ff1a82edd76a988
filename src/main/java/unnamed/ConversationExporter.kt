package unnamed

import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryFilter

/**
 * Share action of a chat details screen: exports the conversation the screen shows (a text file of
 * its history plus a zip of its attachments) under the screen's title, through
 * ChatDetailsFragment.exportConversationHistory.
 */
class ConversationExporter(private val fragment: ChatDetailsFragment) {

    fun export() {
        val filter = HistoryFilter()
        // A group conversation holds its conversation actions too; other chats take the entry
        // types a chat shows (the same choice as the chat list's jump to an entry).
        filter.types = if (GroupChatUtils.isGroupChatURI(fragment.uri)) {
            HistoryEntryMask.getConversationFlags()
        } else {
            HistoryEntryMask.getChatFlags()
        }
        fragment.exportConversationHistory(filter, fragment.title?.toString() ?: "")
    }
}
