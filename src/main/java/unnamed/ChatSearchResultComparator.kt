package unnamed

import com.dortatra.wcl.ConversationId

/**
 * Orders chat search results as the chat list shows them: pinned conversations first, then the
 * usual history order (newest first).
 */
class ChatSearchResultComparator : Comparator<ChatSearchResult> {

    @JvmField
    var pinnedIds: Set<ConversationId> = emptySet()

    override fun compare(first: ChatSearchResult, second: ChatSearchResult): Int {
        val firstPinned = pinnedIds.contains(ConversationIdMapper.fromUri(first.entry.uri))
        val secondPinned = pinnedIds.contains(ConversationIdMapper.fromUri(second.entry.uri))
        if (firstPinned != secondPinned) {
            return if (firstPinned) -1 else 1
        }
        return HistoryEntryUtils.compareHistoryEntries(first.entry, second.entry)
    }
}
