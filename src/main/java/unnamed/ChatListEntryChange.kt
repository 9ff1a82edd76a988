package unnamed

import com.dortatra.wcl.HistoryChatListEntry

/**
 * One side of a chat list change: the entry and its index in the list, before the change (a
 * removal or move) or after it (an insertion or move).
 */
class ChatListEntryChange(@JvmField val entry: HistoryChatListEntry, @JvmField val index: Int)
