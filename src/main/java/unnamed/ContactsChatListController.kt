/*
 * Keeps the host's history chat list split into three partitions (0, 1, 2) and serves paged reads
 * of the partition chosen by params.listMode. Host, contact-cache, chatbot and remote-config
 * callbacks each submit a task onto the one strand named by strandName. classifyEntries rebuilds
 * entries, contacts, chatbotUris, entryFilters and the three lists together. getCount, getUris,
 * containsConversation and processChatListLoadRequest only read that state, and they return empty
 * or false before the first classification. resume must run before use: it registers the
 * callbacks, stores the outer listener and asks the host for its whole list, and pause undoes
 * this.
 */
package unnamed

import androidx.annotation.NonNull
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI

class ContactsChatListController(@NonNull host: ManagedChatList, @NonNull params: ChatListControllerParams) :
    ChatListController, ChatListListener, ContactsCacheListener, ContactsUriCacheReadyListener, ChatbotChangeListener,
    RemoteConfig.AvailabilityListener, ChatbotsLoadedListener {

    @JvmField
    val host: ManagedChatList = host
    @JvmField
    var listener: ChatListListener? = null
    /**
     * Load requests waiting for an answer; processPendingLoads answers each from the current
     * partition in queue order and then empties the list.
     */
    @JvmField
    val pendingLoads = ArrayList<PendingChatListRequest>()
    /**
     * Contact map taken from ContactsUriCache at the last classifyEntries; classifyEntry reads it
     * with !! whenever the unknown-senders filter is on.
     */
    @JvmField
    var contacts: Map<URI, Set<Long>>? = null
    /**
     * Chatbot service ids from the chatbot API, or an empty set when chatbot messaging is off;
     * classifyEntry also reads it with !!.
     */
    @JvmField
    var chatbotUris: MutableSet<String>? = null
    /**
     * The three partition lists are replaced by new ArrayLists on each classifyEntries call;
     * currentList and listForFilter choose among them.
     */
    @JvmField
    var allEntries: ArrayList<HistoryChatListEntry>? = null
    @JvmField
    var groupEntries: ArrayList<HistoryChatListEntry>? = null
    @JvmField
    var chatbotEntries: ArrayList<HistoryChatListEntry>? = null
    /**
     * The full, unpartitioned list from the last classifyEntries; findNextEntry and
     * findPreviousEntry walk it by index and need it set.
     */
    @JvmField
    var entries: List<HistoryChatListEntry>? = null
    /**
     * Maps UriUtils.getIdentityKey(entry.uri) to the partition number from classifyEntry. It stays null
     * until the first classifyEntries call.
     */
    @JvmField
    var entryFilters: HashMap<String, Int>? = null
    @JvmField
    var loaded = false
    @JvmField
    var params: ChatListControllerParams = params
    /**
     * The strand is named after the tag given at construction, so every task this controller
     * submits runs in order on one strand.
     */
    @JvmField
    var tag = "ContactsChatListController{${params.listMode}}"

    @JvmField
    val strandName = tag

    init {
        checkListMode(params.listMode)
    }

    override fun setParams(@NonNull newParams: ChatListControllerParams) {
        // Identity check: passing the same params object again does nothing, so no rebuild task is
        // queued.
        if (params === newParams) return

        checkListMode(newParams.listMode)

        params = newParams
        // The tag is rebuilt from the new list mode; tasks keep using the original strand.
        tag = "ContactsChatListController{${params.listMode}}"

        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.setParams")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(MultiTaskRunnable6(this, 3))
        )
    }

    override fun onConfigurationUpdated(@NonNull configuration: Configuration, changed: Boolean) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onConfigurationUpdated")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(RunnableAction(this, 5))
        )
    }

    override fun onEntriesChanged(list: List<OptionalPair>) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onEntriesChanged")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                // The partitions are rebuilt from the host's whole list (offset 0, count -1), then a
                // data-set change is reported.
                .setRunnable(Runnable { host.dispatch(0, -1, ChatListCallbackDispatcher(this)) })
        )
    }

    override fun resume(@NonNull chatListListener: ChatListListener) {
        host.addListener(this)
        ContactManager.getInstance().addContactsCacheListener(this)
        // The URI-cache listener is added only while the cache is not ready yet; its callback,
        // runOnWorker, then leads into onCacheLoaded.
        if (!ContactsUriCache.isReady) {
            ContactsUriCache.addListener(this)
        }
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotsLoadedListener(this)
        }
        RemoteConfig.instance.addListener(this)
        // Set before the host dispatch so sendOnDataSetChanged and sendOnEntriesChanged, which do
        // nothing while it is null, have a target.
        listener = chatListListener

        // Asks the host for its whole list: offset 0 with count -1.
        host.dispatch(0, -1, ChatListLoadedForwarder(this, null))
    }

    override fun onDataSetChanged() {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onDataSetChanged.1")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(MultiTaskRunnable6(this, 3))
        )
    }

    fun onContactStatusChanged(@NonNull id: String, status: Int, available: Boolean) {}

    override fun clear(kn: ChatListEntriesLoadedListener?) {
        enqueueUpdate(ActionRunnable2(2, this, kn))
    }

    /**
     * Logs that the URI cache is ready and reuses onCacheLoaded, so it ends in the same strand
     * task as a cache load.
     */
    override fun runOnWorker() {
        UiLog.debug(tag, "onUriCacheReady", "")
        onCacheLoaded()
    }

    override fun onChatbotsLoaded() {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onChatbotsLoaded")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(MultiTaskRunnable6(this, 3))
        )
    }

    override fun onChatbotChanged(@NonNull xz: Chatbot) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onChatbotChanged")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(ActionRunnable13(0, this, xz))
        )
    }

    override fun getCount(): Int {
        val list = currentList()
        // A null partition (before the first classifyEntries) and an empty one both count as 0.
        return if (ListUtils2.isNullOrEmpty(list)) 0 else list!!.size
    }

    override fun onCacheLoaded() {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.onCacheLoaded")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(ActionRunnable10(this, 2))
        )
    }

    override fun getUris(): List<URI> {
        val list = currentList()
        if (ListUtils2.isNullOrEmpty(list)) return ArrayList(0)

        // Copies the partition before reading its URIs; the result keeps the partition's order and
        // has one URI per entry, duplicates included.
        val chatList = ArrayList(list!!)
        val uriList = ArrayList<URI>(chatList.size)
        for (entry in chatList) {
            uriList.add(entry.uri)
        }
        return uriList
    }

    override fun containsConversation(@NonNull id: ConversationId): Boolean {
        // Before the first classification, every conversation is reported absent.
        val filters = entryFilters ?: return false
        // Looks up the partition stored under id.id; an id with no stored key gives false.
        val filter = filters[id.id]
        if (filter != null) {
            val mode = when (params.listMode) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> {
                    UiLog.reportAssertException(IllegalStateException("Invalid List Mode: ${params.listMode}"))
                    0
                }
            }
            // True only when the stored partition equals the current list mode; an invalid mode is
            // reported and compared as 0.
            return filter == mode
        } else {
            return false
        }
    }

    override fun loadChatList(count: Int, offset: Int, @NonNull loadedListener: ChatListEntriesLoadedListener) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.loadChatList")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(ContactsChatListLoadTask(this, count, offset, loadedListener))
        )
    }

    fun sendOnEntriesChanged(list: List<OptionalPair>) {
        val listener = listener
        if (listener != null && !list.isEmpty()) {
            UiLog.debug(tag, "sendOnEntriesChanged", "")
            listener.onEntriesChanged(list)
        }
    }

    fun sendOnDataSetChanged() {
        val listener = listener ?: return
        UiLog.debug(tag, "sendOnDataSetChanged", "")
        listener.onDataSetChanged()
    }

    fun classifyEntries(@NonNull j: List<HistoryChatListEntry>) {
        entries = j
        contacts = ContactsUriCache.getContactsMap()

        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            chatbotUris = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getServiceIds()
        } else {
            chatbotUris = HashSet(0)
        }

        // All partition state is replaced, not merged, so entries missing from j drop out of every
        // list and out of entryFilters.
        entryFilters = HashMap(j.size)
        allEntries = ArrayList()
        groupEntries = ArrayList()
        chatbotEntries = ArrayList()

        for (entry in j) {
            val n = classifyEntry(entry, true)
            val list = listForFilter(n) as ArrayList<HistoryChatListEntry>
            list.add(entry)

            // Entries outside the current list mode's partition get a quiet capability fetch for
            // their URI.
            if (n != params.listMode) {
                CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(entry.uri)
            }

            val key = UriUtils.getIdentityKey(entry.uri)
            // Entries that share an identity key share one slot, so the partition of the last such
            // entry is the one kept.
            entryFilters!![key] = n
        }
    }

    fun processChatListLoadRequest(count: Int, offset: Int): ArrayList<HistoryChatListEntry> {
        UiLog.debug(tag, "processChatListLoadRequest", "processing count=$count offset=$offset")

        val list = currentList()
        return if (list != null && list.size >= offset) {
            // Example: with 10 entries, offset 4 and count 3 give end 7 and entries 4 to 6; a
            // count of 0 or one running past the end gives everything from offset on; offset 10
            // gives an empty slice, and offset 11 falls through to an empty list.
            val end = if (count > 0 && count + offset <= list.size) count + offset else list.size
            // Returns a copy, so later changes to the partition do not show through the returned
            // list.
            ArrayList(list.subList(offset, end))
        } else {
            ArrayList(0)
        }
    }

    fun processPendingLoads() {
        for (pending in pendingLoads) {
            val chatList = processChatListLoadRequest(pending.count, pending.offset)
            pending.listener.onChatListLoaded(chatList)
        }
        pendingLoads.clear()
    }

    fun enqueueUpdate(action: ActionRunnable2?) {
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$tag.clear")
                .setStrand(Strand.StrandFactory.getOrCreate(strandName))
                .setRunnable(OverlayTask(1, this, action))
        )
    }

    override fun pause() {
        // Removes itself straight from host.listeners, the counterpart of the addListener call in
        // resume.
        host.listeners.remove(this)
        ContactManager.getInstance().removeContactsCacheListener(this)
        ContactsUriCache.removeListener(this)
        // The chatbot listeners are removed under the same feature check that resume used to add
        // them.
        if (ServiceFeatures.isChatbotMsgTechEnabled()) {
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotChangeListener(this)
            (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotsLoadedListener(this)
        }
        RemoteConfig.instance.removeListener(this)
        // Once listener is null, the send methods do nothing for any task still queued on the
        // strand.
        listener = null
        // Queues the same strand task that clear uses, with no action attached.
        enqueueUpdate(null)
    }

    /**
     * Classifies one entry against the current contacts and chatbot state without storing the
     * result; an invalid list mode is reported and every entry then matches.
     */
    fun matchesListMode(@NonNull entry: HistoryEntry): Boolean {
        return when (params.listMode) {
            0 -> {
                classifyEntry(entry, false) == 0
            }
            1 -> {
                classifyEntry(entry, false) == 1
            }
            2 -> {
                classifyEntry(entry, false) == 2
            }
            else -> {
                UiLog.reportAssertException(IllegalArgumentException("Invalid list mode=${params.listMode}"))
                true
            }
        }
    }

    fun currentList(): List<HistoryChatListEntry>? {
        return when (params.listMode) {
            0 -> allEntries
            1 -> groupEntries
            2 -> chatbotEntries
            else -> {
                UiLog.reportAssertException(IllegalStateException(
                    "Invalid List Mode: ${params.listMode}"))
                allEntries
            }
        }
    }

    fun listForFilter(i: Int): List<HistoryChatListEntry>? {
        return when (i) {
            0 -> allEntries
            1 -> groupEntries
            2 -> chatbotEntries
            else -> {
                UiLog.reportAssertException(IllegalStateException(
                    "Unknown EntryListFilter = $i"))
                allEntries
            }
        }
    }

    fun classifyEntry(@NonNull entry: HistoryEntry, initial: Boolean): Int {
        // Junk is tested first, so a junk conversation goes to partition 2 even if its sender is
        // also unknown.
        if (params.isJunkMessagesFilterEnabled) {
            val uri = entry.uri
            if (JunkManager.isConversationJunk(uri)) {
                return 2
            }
        }

        if (params.isUnknownSendersFilterEnabled) {
            // Group conversations always count as known; the unknown-sender test applies only to
            // one-to-one chats.
            val isKnown = if (entry.isGC()) {
                entry.uri
                true
            } else {
                !ChatUtils.isUnknownSender(entry.uri, contacts!!, chatbotUris!!, false)
            }

            if (!isKnown) {
                return 1
            }
        }

        // With both filters off, every entry is partition 0.
        return 0
    }

    fun findEntry(entry: HistoryChatListEntry, list: List<HistoryChatListEntry>): Int {
        for (index in list.indices) {
            // Matches by reference, not by equality, so an equal but distinct entry object is not
            // found.
            if (list[index] === entry) {
                return index
            }
        }
        UiLog.error(tag, "findEntry", "Unable to find entry=${DebugStrings.historyChatListEntryToString(entry)}")
        return -1
    }

    /**
     * Scans entries after position i1 for the next one whose stored partition is i, skipping
     * entries with no stored key. Example: with partitions [0, 1, 0, 2], findNextEntry(0, 0)
     * returns the entry at index 2.
     */
    fun findNextEntry(i: Int, i1: Int): HistoryChatListEntry? {
        var index = i1
        while (++index < entries!!.size) {
            val entry = entries!![index]
            val filter = entryFilters!![UriUtils.getIdentityKey(entry.uri)]
            if (filter != null && filter == i) {
                return entry
            }
        }
        return null
    }

    /**
     * Scans backward from i1 - 1 down to 0. With partitions [0, 1, 0, 2], findPreviousEntry(0, 3)
     * returns the entry at index 2 and findPreviousEntry(2, 3) returns null.
     */
    fun findPreviousEntry(i: Int, i1: Int): HistoryChatListEntry? {
        var index = i1
        while (--index >= 0) {
            val entry = entries!![index]
            val filter = entryFilters!![UriUtils.getIdentityKey(entry.uri)]
            if (filter != null && filter == i) {
                return entry
            }
        }
        return null
    }

    companion object {
        /**
         * Accepts 0, 1 and 2; any other mode is passed to UiLog.reportAssertException.
         */
        @JvmStatic
        fun checkListMode(i: Int) {
            when (i) {
                0, 1, 2 -> {}
                else -> {
                    UiLog.reportAssertException(IllegalArgumentException(
                        "Invalid ListMode=$i"))
                }
            }
        }

        @JvmStatic
        fun findChannelEntryIndex(@NonNull list: List<HistoryChatListEntry>,
                                  channel1: HistoryChatListEntry?,
                                  channel2: HistoryChatListEntry?): Int {
            // Returns the insertion index between neighbours channel1 (before) and channel2
            // (after), or -1 when they are not adjacent in that order; an empty list or two null
            // neighbours gives 0.
            if (list.isEmpty() || channel1 == null && channel2 == null) return 0

            if (channel1 == null) {
                // With no predecessor, the only valid place is the head, position 0.
                return if (list[0] === channel2) 0 else -1
            }

            if (channel2 == null) {
                // With no successor, the only valid place is after the last element, giving
                // list.size.
                return if (list[list.size - 1] === channel1) list.size else -1
            }

            // Example: for list [a, b, c] with channel1 b and channel2 c the result is 2; with
            // channel1 c the loop never reaches it and the result is -1.
            for (index in 0 until list.size - 1) {
                if (list[index] === channel1) {
                    val i = index + 1
                    // Only the first occurrence of channel1 is checked.
                    return if (list[i] === channel2) i else -1
                }
            }
            return -1
        }
    }
}
