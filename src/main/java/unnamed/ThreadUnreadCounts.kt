package unnamed

import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.api.backup.BackupEstimates

/**
 * Ranks the backup's threads by their unread entries, for the "UNREAD" order of the threads
 * list: a thread with unread entries ranks above zero and sorts ahead of the read ones.
 */
class ThreadUnreadCounts(private val threads: List<BackupEstimates.ThreadInfo>) : ConversationRanking {

    /** The unread count of the thread of the conversation; 0 for a conversation not in the list. */
    override fun getRank(conversationId: ConversationId): Int {
        val thread = threads.firstOrNull { ConversationIdMapper.idMatchesUri(conversationId, it.someEntryURI()) }
        return thread?.numUnreadEntries() ?: 0
    }
}
