package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's unread counters (UnreadCounterManager holds the one instance): the unread chat entries
 * of all conversations (global), the part of them in known contacts' conversations (known) and in
 * junk conversations (junk), kept per conversation uri, and the unread call entries (calls).
 * Listeners hear of a change on the task that made it: onProgress(global, known, junk) when the chat
 * counts changed, then onFinished(), where tabs and badges read the counters again.
 */
class UnreadCounterManagerImpl : ChatbotsLoadListener {

    @JvmField
    val listeners = CopyOnWriteArrayList<TransferCallback>()

    /**
     * The known contacts' ids by their uris (ContactsUriCache.getContactsMap()); the known count is
     * the unread count of these uris.
     */
    @JvmField
    @Volatile
    var knownUriMap: Map<URI, Set<Long>> = emptyMap()

    /**
     * Unread chat entries of each conversation counted so far; uris with none are left out.
     */
    private val unreadByUri = ConcurrentHashMap<URI, Int>()

    @Volatile
    var globalUnreadCount = 0
        private set

    @Volatile
    var knownUnreadCount = 0
        private set

    @Volatile
    var junkUnreadCount = 0
        private set

    @Volatile
    var callsUnreadCount = 0
        private set

    fun addListener(listener: TransferCallback) {
        listeners.addIfAbsent(listener)
    }

    /**
     * Reads the unread count of the conversation again; true when it or the global count changed.
     */
    fun updateChatCountForUri(uri: URI): Boolean {
        val history = history() ?: return false
        val count = history.getURIUnreadCount(uri.toString(1))
        val previous = if (count > 0) unreadByUri.put(uri, count) else unreadByUri.remove(uri)
        val global = history.getUnreadCount()
        val changed = (previous ?: 0) != count || global != globalUnreadCount
        globalUnreadCount = global
        UiLog.debug(TAG, "updateChatCountForUri", "uri=$uri | count=$count | global=$global | changed=$changed")
        return changed
    }

    /**
     * Sums the counted conversations again into the known and junk counts; true when one of them
     * changed.
     */
    fun recountKnownAndJunkUris(): Boolean {
        val known = knownUriMap
        var knownCount = 0
        var junkCount = 0
        for ((uri, count) in unreadByUri) {
            if (known.containsKey(uri)) {
                knownCount += count
            }
            if (JunkManager.isConversationJunk(uri)) {
                junkCount += count
            }
        }
        val changed = knownCount != knownUnreadCount || junkCount != junkUnreadCount
        knownUnreadCount = knownCount
        junkUnreadCount = junkCount
        UiLog.debug(TAG, "recountKnownAndJunkUris", "known=$knownCount | junk=$junkCount | changed=$changed")
        return changed
    }

    /**
     * Reads the unread call entries again; true when their count changed.
     */
    fun updateCallsCounter(): Boolean {
        val history = history() ?: return false
        val calls = history.getEntryTypeUnreadCounter(CALL_ENTRY_TYPES)
        val changed = calls != callsUnreadCount
        callsUnreadCount = calls
        return changed
    }

    /**
     * Counts every conversation again: the global count, the known contacts' conversations and the
     * ones counted before, and the calls.
     */
    fun reloadCounts() {
        val history = history() ?: return
        val uris = HashSet<URI>(unreadByUri.keys)
        uris.addAll(knownUriMap.keys)
        unreadByUri.clear()
        for (uri in uris) {
            val count = history.getURIUnreadCount(uri.toString(1))
            if (count > 0) {
                unreadByUri[uri] = count
            }
        }
        globalUnreadCount = history.getUnreadCount()
        callsUnreadCount = history.getEntryTypeUnreadCounter(CALL_ENTRY_TYPES)
        recountKnownAndJunkUris()
        UiLog.debug(TAG, "reloadCounts", "global=$globalUnreadCount | calls=$callsUnreadCount")
    }

    /**
     * Takes the known contacts, counts everything again and tells the listeners.
     */
    fun refresh() {
        knownUriMap = ContactsUriCache.getContactsMap()
        reloadCounts()
        sendEvent(true, true)
    }

    /**
     * Tells the listeners that the chat counts (onProgress with global, known and junk) or the call
     * count changed.
     */
    fun sendEvent(chatsChanged: Boolean, callsChanged: Boolean) {
        UiLog.debug(TAG, "sendEvent", "chats=$chatsChanged | calls=$callsChanged")
        for (listener in listeners) {
            if (chatsChanged) {
                listener.onProgress(globalUnreadCount, knownUnreadCount, junkUnreadCount)
            }
            if (chatsChanged || callsChanged) {
                listener.onFinished()
            }
        }
    }

    /**
     * Once COMLib is initialized the counts can be read: they are counted again and sent.
     */
    override fun onStateChanged(controlState: ControlManagerImpl.ControlState) {
        if (controlState == ControlManagerImpl.ControlState.COMLIB_INITIALIZED) {
            refresh()
        }
    }

    private fun history(): HistoryAPI? = COMLibApp.comLibCoreInstance()?.apis()?.history()

    private companion object {
        private const val TAG = "UnreadCounterManagerImpl"

        /**
         * The call entry types, as the missed calls notification counts them.
         */
        private const val CALL_ENTRY_TYPES = 136
    }
}
