package unnamed

/**
 * A chat list page asked for before the list was ready: count entries from offset, for the
 * listener, served once the list has loaded.
 */
class PendingChatListRequest(
    @JvmField val count: Int,
    @JvmField val offset: Int,
    @JvmField val listener: ChatListEntriesLoadedListener
)
