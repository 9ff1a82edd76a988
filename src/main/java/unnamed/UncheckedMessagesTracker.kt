package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

/**
 * Keeps the incoming entries that the user has not seen in a chat list yet, per peer, and the
 * badge of each chat list tab (mode 0 contacts, 1 unknown senders; the junk mode 2 has none). The
 * entries are counted and cleared on the "UncheckedMessagesManager.internal" strand, one at a time.
 */
object UncheckedMessagesTracker : SessionListener, JunkStateListener, JunkStateNotifier, TransferCallback {
    private const val TAG = "UncheckedMessagesManager"

    @JvmField
    var state = UncheckedMessagesState()

    @JvmField
    val listeners: MutableSet<UncheckedMessagesListener> = ListUtils2.newConcurrentSet()

    // Set by the chat list while it is resumed; a conversation it does not allow (the chat open
    // beside the list) is not recorded as unchecked.
    @JvmField
    var conversationChecker: ConversationPredicate? = null

    val uncheckedMessagesMap: UncheckedMessagesMap
        get() = state.uncheckedMessagesMap

    val badgeCache: MutableMap<Int, Boolean>
        get() = state.badgeCache

    fun handleNewChatMessage(message: ChatMessage) {
        val builder = WmcTask.TaskBuilder("$TAG.handleNewChatMessage")
        builder.strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
        builder.runnable = SwitchRunnable3(message, 5)
        SettingAction.submitTask(builder)
    }

    /**
     * Counts a new chatbot message as unchecked, like handleNewChatMessage does for a chat
     * message; the task resolves the message's history entry.
     */
    fun handleNewChatbotMessage(message: ChatbotMessage) {
        val builder = WmcTask.TaskBuilder("$TAG.handleNewChatbotMessage")
        builder.strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
        builder.runnable = TaskRunnable27(message, 0)
        SettingAction.submitTask(builder)
    }

    /**
     * Counts a new file transfer as unchecked, like handleNewChatMessage does for a chat message;
     * entryType is the history entry type of the transfer.
     */
    fun handleNewFileTransferMessage(file: FileTransferInfo, entryType: Int) {
        val builder = WmcTask.TaskBuilder("$TAG.handleNewFileTransferMessage")
        builder.strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
        builder.runnable = Runnable { recordUncheckedMessage(HistoryID(entryType, file.id), file.peer) }
        SettingAction.submitTask(builder)
    }

    /**
     * Stores the entry in the database and counts it for its peer, then refreshes the badges.
     */
    fun recordUncheckedMessage(historyId: HistoryID, peer: URI) {
        if (conversationChecker?.isAllowed(ConversationId(peer)) == false) return
        val conversationId = UriUtils.getUserPart(peer)
        WmcDatabase.getInstance().knownGroupChatDao.insert(UncheckedMessage(historyId, conversationId))
        val counts = uncheckedMessagesMap.uncheckedCounts
        synchronized(counts) {
            counts[peer] = (counts[peer] ?: 0) + 1
        }
        UiLog.debug(TAG, "recordUncheckedMessage", "historyId=" + DebugStrings.historyIdToString(historyId) + ", peer=" + peer)
        refreshBadgesCache()
    }

    fun recordUncheckedLocation(location: Location, entryType: Int) {
        recordUncheckedMessage(HistoryID(entryType, location.id), location.peer)
    }

    /**
     * Clears the peer's unchecked entries in a background task (the database is not touched on
     * the caller's thread).
     */
    fun markAsCheckedByUri(uri: URI) {
        val builder = WmcTask.TaskBuilder("$TAG.markAsCheckedByUri")
        builder.strand = Strand.StrandFactory.getOrCreate("$TAG.internal")
        builder.runnable = DeferredActionRunnable3(uri, 7)
        SettingAction.submitTask(builder)
    }

    /**
     * Works out from the unchecked peers which chat list modes have a badge, and tells the
     * listeners.
     */
    fun refreshBadgesCache() {
        val counts = uncheckedMessagesMap.uncheckedCounts
        val peers = synchronized(counts) { ArrayList(counts.keys) }
        var contacts = false
        var unknownSenders = false
        for (peer in peers) {
            when (getChatListMode(peer)) {
                0 -> contacts = true
                1 -> unknownSenders = true
            }
        }
        badgeCache[0] = contacts
        badgeCache[1] = unknownSenders
        UiLog.debug(TAG, "refreshBadgesCache", "contacts=$contacts, unknownSenders=$unknownSenders")
        for (listener in listeners) {
            listener.onUncheckedMessagesChanged()
        }
    }

    // The same partition as the chat list tabs: junk first, then unknown senders, else contacts.
    private fun getChatListMode(peer: URI): Int {
        if (JunkManager.isContentProviderConnected() && JunkManager.isConversationJunk(peer)) {
            return 2
        }
        if (ChatUtils.isReadReceiptEnabled() && !GroupChatUtils.isGroupChatURI(peer)
            && ChatUtils.isUnknownSender(peer, emptyMap(), emptySet(), false)) {
            return 1
        }
        return 0
    }

    /** A blocked peer's entries no longer count as unchecked. */
    override fun onBlockedStateChanged(peer: URI, blocked: Boolean) {
        if (blocked && uncheckedMessagesMap.removeByPeer(peer)) {
            refreshBadgesCache()
        }
    }

    override fun onUrisAdded(newUris: List<URI>) {
        refreshBadgesCache()
    }

    override fun onUrisUpdated(updatedUris: Set<URI>, isRemoving: Boolean) {
        refreshBadgesCache()
    }

    override fun onContentProviderStateChanged(state: Int) {
        val builder = WmcTask.TaskBuilder("$TAG.onContentProviderStateChanged")
        builder.runnable = BadgesCacheRefreshTask()
        SettingAction.submitTask(builder)
    }

    // Badges depend on the final counts only, given in onFinished.
    override fun onProgress(currentSize: Int, totalSize: Int, progressPct: Int) = Unit

    override fun onFinished() {
        refreshBadgesCache()
    }
}
