package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.URI

/**
 * Counts unchecked messages per peer, built from the database once at construction.
 */
class UncheckedMessagesMap {
    /** Stores the number of unchecked messages per peer  */
    val uncheckedCounts: HashMap<URI, Int> = HashMap()

    init {
        loadData()
    }

    // Load the data from the database into the in-memory map
    fun loadData() {
        // Each row adds one to its peer, so three rows for one conversation give a count of 3.
        val messages: List<UncheckedMessage> =
            WmcDatabase.getInstance().knownGroupChatDao.allUncheckedMessages
        for (message in messages) {
            // Get the peer
            val peer: URI? = UriUtils.makeURI(message.conversationId, false, true)
            // Rows whose conversation id cannot form a URI are skipped and not counted.
            if (peer == null) continue
            // Insert it into the in-memory map
            var count: Int? = uncheckedCounts.get(peer)
            if (count == null) count = 0
            // Increase the count
            uncheckedCounts.put(peer, count + 1)
        }
        UiLog.debug("UncheckedMessagesMap", "loadData", "Data loaded with " + uncheckedCounts.size + " peers")
    }

    /**
     * Clears all the unchecked messages for a certain peer. This removes the rows from the database.
     *
     * @param peer The peer to clear
     */
    fun removeByPeer(peer: URI): Boolean {
        // remove returns the stored count and removes it from the map
        if (uncheckedCounts.remove(peer) == null) {
            // Nothing to clear if it was not in the map
            return false
        }
        val userPart: String? = UriUtils.getUserPart(peer)
        // The database rows are deleted by the peer's user part.
        val rows: Int = WmcDatabase.getInstance().knownGroupChatDao.clearPeer(userPart!!)
        UiLog.debug("UncheckedMessagesMap", "removeByPeer", "Peer " + userPart + " cleared: " + rows + " rows deleted")
        return true
    }
}
