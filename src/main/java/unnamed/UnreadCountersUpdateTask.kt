package unnamed

/**
 * Shows the unread counters that UnreadCounterManagerImpl reported (global, known contacts'
 * and junk unread counts) in the chat list on the UI thread: the unknown-sender count is the
 * global count minus the known and junk ones, as ChatListFragment.onSubscribe computes it.
 */
class UnreadCountersUpdateTask(
    private val fragment: ChatListFragment,
    private val globalCount: Int,
    private val knownCount: Int,
    private val junkCount: Int
) : Runnable {

    override fun run() {
        fragment.updateUnreadCounters(
            globalCount > 0,
            globalCount - knownCount - junkCount > 0,
            junkCount > 0
        )
    }
}
