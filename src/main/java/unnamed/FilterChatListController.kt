package unnamed

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.URI

/**
 * Controller that filters Main Chat list entries.
 */
class FilterChatListController(chatList: MainChatList, params: ChatListControllerParams) : ChatListController, ChatListListener, TransferListener, ChatbotChangeListener, ChatbotsLoadedListener, RemoteConfig.AvailabilityListener, CapabilityObserver {
    /**
     * Parameters that configure list filtering.
     */
    @JvmField
    var params: ChatListControllerParams

    /**
     * Data source that provides access to the unfiltered list of conversations.
     */
    @JvmField
    val chatList: MainChatList

    /**
     * Registered view listener that receives update notifications after filtering.
     */
    @JvmField
    var listener: ChatListListener? = null

    /**
     * Snapshot of the full list delivered by the upstream source.
     */
    @JvmField
    var allEntries: List<HistoryChatListEntry>? = null

    /**
     * List that stores only entries matching the current filters.
     */
    @JvmField
    var filteredEntries: ArrayList<HistoryChatListEntry>? = null

    /**
     * Lookup set of filtered conversation identifiers used for quick contains checks.
     */
    @JvmField
    var filteredIds: HashSet<ConversationId>? = null

    /**
     * Chatbots reported by the chatbots manager.
     */
    @JvmField
    var chatbots: MutableSet<String>? = null

    /**
     * Conversation identifiers whose capabilities mark them as chatbots.
     */
    @JvmField
    var chatbotConversationIds: ArrayList<ConversationId>? = null

    /**
     * Whether the filtered data is available and capability changes are applied to it.
     */
    @JvmField
    var ready: Boolean = false

    /**
     * Paginated load requests queued before filtered data is ready.
     */
    @JvmField
    val pendingLoads: ArrayList<PendingChatListRequest> = ArrayList()

    init {
        this.params = params
        this.chatList = chatList
        LogHelper.debug(this.params.filterConversationMask, StringBuilder("filter: "), "FilterChatListController", "FilterChatListController")
    }

    /**
     * Rebuilds the filtered list when the configuration is updated.
     */
    override fun onConfigurationUpdated(conversation: Configuration, updateConfiguration: Boolean) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onConfigurationUpdated")
        // Configuration and capability tasks use priority 1; the others use 6.
        task.priority = 1
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            val entries = allEntries
            if (entries != null) {
                setEntries(entries)
                notifyDataSetChanged()
            }
        }
        SettingAction.submitTask(task)
    }

    /**
     * Reloads the list when the upstream source reports changed entries.
     */
    override fun onEntriesChanged(entry: List<OptionalPair>) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onEntriesChanged")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable { reload(null) }
        SettingAction.submitTask(task)
    }

    /**
     * Reloads the list when the upstream data set changes.
     */
    override fun onDataSetChanged() {
        val task = WmcTask.TaskBuilder("FilterChatListController.onDataSetChanged.1")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable { reload(null) }
        SettingAction.submitTask(task)
    }

    /**
     * Updates the filtering configuration and refilters the list when it changes.
     *
     * @param params New parameters describing which conversations should be displayed.
     */
    override fun setParams(params: ChatListControllerParams) {
        // Identity check only; an equal but distinct params object still triggers a refilter.
        if (this.params === params) {
            return
        }
        // Assigned immediately, so matchesFilter calls already queued on the strand use the new
        // mask.
        this.params = params
        val task = WmcTask.TaskBuilder("FilterChatListController.setParams")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            val entries = allEntries
            if (entries != null) {
                setEntries(entries)
                notifyDataSetChanged()
            }
        }
        SettingAction.submitTask(task)
    }

    /**
     * Indicates whether the filtered list contains the provided conversation.
     *
     * @param id Identifier of the conversation to check.
     */
    override fun containsConversation(id: ConversationId): Boolean {
        val set = this.filteredIds
        return set != null && set.contains(id)
    }

    /**
     * Returns the number of entries currently present after filtering.
     */
    override fun getCount(): Int {
        // Counts the id set, so two entries mapping to the same conversation id count once.
        return filteredIds?.size ?: 0
    }

    /**
     * Clears the filtered data and loads the chat list again.
     *
     * @param callback Optional callback invoked once data has been loaded.
     */
    override fun clear(callback: ChatListEntriesLoadedListener?) {
        // Clearing runs as a task on the controller strand first, so the request for fresh entries
        // starts only after old state is dropped.
        clearData(Runnable {
            (chatList as ManagedChatList).dispatch(0, -1, ChatListEntriesLoadedListener { entries -> onChatListLoaded(entries, callback) })
        })
    }

    /**
     * Loads the source list again and refilters it, keeping the current data until the new one is
     * in: ready first, then the queued loads, then a full data-set notification.
     *
     * @param callback Optional callback invoked with the loaded source entries.
     */
    fun reload(callback: ChatListEntriesLoadedListener?) {
        (chatList as ManagedChatList).dispatch(0, -1, ChatListEntriesLoadedListener { entries -> onChatListLoaded(entries, callback) })
    }

    /**
     * The source list answers on its own thread; the loaded entries are filtered on the controller
     * strand, where clearData and the other tasks run. Marks data ready before flushing so loads
     * queued during the gap are answered from the new filtered list, then a full data-set
     * notification.
     *
     * @param callback Optional callback invoked with the loaded source entries.
     */
    fun onChatListLoaded(entries: List<HistoryChatListEntry>, callback: ChatListEntriesLoadedListener?) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onChatListLoaded")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            setEntries(entries)
            ready = true
            flushPendingLoads()
            notifyDataSetChanged()
            callback?.onChatListLoaded(entries)
        }
        SettingAction.submitTask(task)
    }

    /**
     * Adjusts the filtered dataset to include a newly matched entry.
     *
     * @param index Index of the entry within the source list.
     */
    fun insertEntry(index: Int) {
        val previousEntry = findPreviousEntry(index)
        val nextEntry = findNextEntry(index)
        val entry = allEntries!![index]
        // Position is derived from the nearest filtered neighbours in the source list, so the
        // filtered list keeps source order without a full rebuild.
        val insertPosition = Companion.findInsertPosition(filteredEntries!!, previousEntry, nextEntry)
        val id = ConversationIdMapper.fromUri(entry.uri)
        // The entry is added before the change is sent so the view sees the same index it will
        // read back.
        filteredEntries!!.add(insertPosition, entry)
        filteredIds!!.add(id)
        val entryChange = ChatListEntryChange(entry, insertPosition)
        val change = OptionalPair(null, entryChange)
        notifyEntriesChanged(listOf(change))
    }

    /**
     * Schedules retrieval of the requested chat list slice on the controller strand.
     *
     * @param count Number of entries to load.
     * @param offset Offset from the start of the filtered dataset.
     * @param l Listener invoked with the resulting entries.
     */
    override fun loadChatList(count: Int, offset: Int, l: ChatListEntriesLoadedListener) {
        val task = WmcTask.TaskBuilder("FilterChatListController.loadChatList")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            // Requests that arrive before data is ready are queued and answered later by
            // flushPendingLoads, in arrival order.
            if (ready) {
                l.onChatListLoaded(sliceEntries(count, offset))
            } else {
                pendingLoads.add(PendingChatListRequest(count, offset, l))
            }
        }
        SettingAction.submitTask(task)
    }

    /**
     * Provides URIs corresponding to the currently filtered dataset.
     */
    override fun getUris(): List<URI> {
        // Copies first so the loop does not iterate a list the strand may be modifying.
        val list = filteredEntries?.toList() ?: return ArrayList(0)
        val uris = ArrayList<URI>(list.size)
        for (entry in list) {
            uris.add(entry.uri)
        }
        return uris
    }

    /**
     * Attaches the controller to the provided view and source and starts listening for updates.
     *
     * @param view View listener that should receive filtered updates.
     */
    override fun resume(view: ChatListListener) {
        (chatList as ManagedChatList).addListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotsLoadedListener(this)
        RemoteConfig.instance.addListener(this)
        CapabilitiesManager.getInstance().addCapabilityObserver(this)
        // The view is set before entries are requested so the first notifyDataSetChanged reaches
        // it.
        listener = view
        // Same completion sequence as reload: ready first, then queued loads, then a full data-set
        // notification.
        (chatList as ManagedChatList).dispatch(0, -1, ChatListEntriesLoadedListener { entries -> onChatListLoaded(entries, null) })
    }

    /**
     * Captures the full source list and builds the initial filtered dataset.
     *
     * @param entries Items reported by the upstream data source.
     */
    fun setEntries(entries: List<HistoryChatListEntry>) {
        allEntries = entries
        filteredEntries = ArrayList()
        filteredIds = HashSet()
        // Chatbot ids and the chatbot set are refreshed before any matchesFilter call, because the
        // conversation type depends on both.
        chatbotConversationIds = ArrayList()
        chatbots = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getServiceIds()
        for (entry in entries) {
            val capabilitiesInfo = CapabilitiesManager.getInstance().getCapabilities(entry.uri)
            val flag = capabilitiesInfo != null && capabilitiesInfo.isChatbot()
            val id = ConversationIdMapper.fromUri(entry.uri)
            // Chatbot ids are recorded for every entry, including ones the filter rejects.
            if (flag) {
                chatbotConversationIds!!.add(id)
            }
            if (!matchesFilter(entry)) {
                continue
            }
            filteredEntries!!.add(entry)
            filteredIds!!.add(id)
        }
    }

    /**
     * Applies capability changes to the filtered list by inserting or removing entries.
     *
     * @param uris URIs whose capability status was refreshed.
     */
    fun applyCapabilityChanges(uris: Set<URI>) {
        // Before the first load completes there is no snapshot to patch, and with no view there is
        // nobody to notify; the next reload rebuilds from scratch.
        if (!ready || listener == null) {
            return
        }
        for (uri in uris) {
            // URIs not present in the current snapshot are ignored.
            val indexOfUri = Companion.indexOfUri(uri, allEntries!!)
            if (indexOfUri < 0) {
                continue
            }
            val capabilitiesInfo = CapabilitiesManager.getInstance().getCapabilities(uri)
            val flag = capabilitiesInfo != null && capabilitiesInfo.isChatbot()
            val id = ConversationIdMapper.fromUri(uri)
            // A capability that marks the URI as a chatbot records the id before the entry is
            // refiltered.
            if (flag) {
                if (!chatbotConversationIds!!.contains(id)) {
                    chatbotConversationIds!!.add(id)
                }
            }
            val flag2 = matchesFilter(allEntries!![indexOfUri])
            val contains = filteredIds!!.contains(id)
            if (flag2 && !contains) {
                insertEntry(indexOfUri)
            } else if (!flag2 && contains) {
                // Looks the entry up in the filtered list, not the source list, because
                // removeEntry takes a filtered index.
                removeEntry(Companion.indexOfUri(uri, filteredEntries!!))
            }
        }
    }

    /**
     * Clears cached data on the controller strand and notifies the view of a dataset change.
     *
     * @param runnable Optional callback to run after the data reset completes.
     */
    fun clearData(runnable: Runnable?) {
        val task = WmcTask.TaskBuilder("FilterChatListController.clear")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            // Clearing ready makes later loads queue instead of slicing a null list.
            ready = false
            allEntries = null
            filteredEntries = null
            filteredIds = null
            chatbotConversationIds = null
            chatbots = null
            notifyDataSetChanged()
            runnable?.run()
        }
        SettingAction.submitTask(task)
    }

    /**
     * Finds the filtered entry that follows the provided index in the source list.
     *
     * @param index Index of the entry whose successor should be located.
     */
    fun findNextEntry(index: Int): HistoryChatListEntry? {
        var i = index
        while (true) {
            // Scans forward from the source index; null means no filtered entry follows.
            i++
            if (i >= allEntries!!.size) {
                return null
            }
            val historyChatListEntry = allEntries!![i]
            val id = ConversationIdMapper.toConversationId(historyChatListEntry.uri)
            if (filteredIds!!.contains(id)) {
                return historyChatListEntry
            }
        }
    }

    /**
     * Refilters the list after chatbots have been loaded.
     */
    override fun onChatbotsLoaded() {
        val task = WmcTask.TaskBuilder("FilterChatListController.onChatbotsLoaded")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            val entries = allEntries
            if (entries != null) {
                setEntries(entries)
                notifyDataSetChanged()
            }
        }
        SettingAction.submitTask(task)
    }

    /**
     * Finds the filtered entry preceding the supplied index in the source list.
     *
     * @param index Index of the entry whose predecessor should be located.
     */
    fun findPreviousEntry(index: Int): HistoryChatListEntry? {
        // Scans backward from index - 1; null means no filtered entry precedes.
        for (i in index - 1 downTo 0) {
            val historyChatListEntry = allEntries!![i]
            val id = ConversationIdMapper.toConversationId(historyChatListEntry.uri)
            if (filteredIds!!.contains(id)) {
                return historyChatListEntry
            }
        }
        return null
    }

    /**
     * Detaches listeners, clears cached state, and unregisters from upstream updates.
     */
    override fun pause() {
        (chatList as ManagedChatList).listeners.remove(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotChangeListener(this)
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotsLoadedListener(this)
        RemoteConfig.instance.removeListener(this)
        CapabilitiesManager.getInstance().removeCapabilityObserver(this)
        listener = null
        // Listener is null by now, so the dataset-change notice inside clearData reaches no view.
        clearData(null)
    }

    /**
     * Prepares the slice of filtered entries requested by the client.
     *
     * @param count Maximum number of entries to return, or a non-positive value to return the remainder.
     * @param offset Starting offset within the filtered dataset.
     */
    fun sliceEntries(count: Int, offset: Int): ArrayList<HistoryChatListEntry> {
        UiLog.debug("FilterChatListController", "processChatListLoadRequest", StringHelper.concat(count, offset, "processing count=", " offset="))
        val list = filteredEntries
        // An offset past the end returns an empty list instead of throwing.
        if (list != null && list.size >= offset) {
            var list2: List<HistoryChatListEntry>
            // Count zero or negative, or a slice running past the end, returns everything from
            // offset on; e.g. size 10, offset 8, count 5 gives 2 entries.
            if (count > 0 && offset + count <= list.size) {
                list2 = list.subList(offset, offset + count)
            } else {
                list2 = list.subList(offset, list.size)
            }
            return ArrayList(list2)
        }
        return ArrayList(0)
    }

    /**
     * Reevaluates filtering for the conversations whose capabilities were updated.
     *
     * @param uris URIs that need to be refreshed.
     */
    override fun onCapabilitiesUpdated(uris: HashSet<URI>) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onCapabilitiesListUpdate")
        task.priority = 1
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable { applyCapabilityChanges(uris) }
        SettingAction.submitTask(task)
    }

    /**
     * Refilters the list after the chatbot changed.
     */
    override fun onChatbotChanged(chatbot: Chatbot) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onChatbotChanged")
        task.priority = 6
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable {
            val entries = allEntries
            if (entries != null) {
                setEntries(entries)
                notifyDataSetChanged()
            }
        }
        SettingAction.submitTask(task)
    }

    /**
     * Reevaluates filtering for a conversation whose capabilities changed.
     *
     * @param uri URI whose capabilities changed.
     */
    override fun onCapabilitiesUpdate(uri: URI, changed: Boolean) {
        val task = WmcTask.TaskBuilder("FilterChatListController.onCapabilitiesUpdate")
        task.priority = 1
        task.strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
        task.runnable = Runnable { applyCapabilityChanges(setOf(uri)) }
        SettingAction.submitTask(task)
    }

    /**
     * Processes queued load requests after the filtered dataset becomes available.
     */
    fun flushPendingLoads() {
        val list = pendingLoads
        for (pending in list) {
            val sliceEntries = sliceEntries(pending.count, pending.offset)
            pending.listener.onChatListLoaded(sliceEntries)
        }
        // Cleared after all listeners are served so none is answered twice.
        list.clear()
    }

    /**
     * Removes an entry from the filtered dataset and propagates the corresponding change.
     *
     * @param index Index of the entry within the filtered list.
     */
    fun removeEntry(index: Int) {
        val entry = filteredEntries!!.removeAt(index)
        filteredIds!!.remove(ConversationIdMapper.fromUri(entry.uri))
        val entryChange = ChatListEntryChange(entry, index)
        val change = OptionalPair(entryChange, null)
        notifyEntriesChanged(listOf(change))
    }

    /**
     * Requests the attached view to reload its data set.
     */
    fun notifyDataSetChanged() {
        val view = listener ?: return
        UiLog.debug("FilterChatListController", "sendOnDataSetChanged", "")
        view.onDataSetChanged()
    }

    /**
     * Forwards batched entry changes to the view when there are updates to report.
     *
     * @param changes Collection of entry changes derived from the filtered list.
     */
    fun notifyEntriesChanged(changes: List<OptionalPair>) {
        val view = listener ?: return
        // An empty batch is not forwarded.
        if (changes.isEmpty()) {
            return
        }
        UiLog.debug("FilterChatListController", "sendOnEntriesChanged", "")
        view.onEntriesChanged(changes)
    }

    /**
     * Determines whether a conversation matches the current filters.
     *
     * @param entry Entry being evaluated for inclusion.
     */
    fun matchesFilter(entry: HistoryChatListEntry): Boolean {
        val entryType = ChatUriUtils.getEntryType(entry)
        val conversationType = ChatUriUtils.getConversationType(entry.uri, entryType, chatbotConversationIds, chatbots)
        // Matches when the conversation type carries the flags of the configured mask.
        return BitUtils.hasFlags(conversationType, params.filterConversationMask)
    }

    /**
     * No-op.
     */
    override fun onTransferStatusChanged(facility: String, state: Int, enabled: Boolean) {}

    /**
     * The chatbot API reports a changed chatbot to its transfer listeners; handled as a chatbot
     * change.
     */
    override fun onTransferError(currentTransferBot: Chatbot) {
        onChatbotChanged(currentTransferBot)
    }

    companion object {
        /**
         * Locates the index of a specific entry instance within the provided list.
         *
         * @param entry Entry to find using reference equality.
         * @param entries List that should be searched.
         */
        @JvmStatic
        fun indexOfEntry(entry: HistoryChatListEntry, entries: List<HistoryChatListEntry>): Int {
            for (i in entries.indices) {
                // Reference equality, so an equal but distinct entry object is not found.
                if (entries[i] === entry) {
                    return i
                }
            }
            return -1
        }

        /**
         * Computes the insertion point for an entry based on its neighboring matches.
         *
         * @param entries List of currently filtered entries.
         * @param previous Preceding entry relative to the new item.
         * @param next Following entry relative to the new item.
         */
        @JvmStatic
        fun findInsertPosition(entries: List<HistoryChatListEntry>, previous: HistoryChatListEntry?, next: HistoryChatListEntry?): Int {
            // With no neighbour on either side, or an empty filtered list, the entry becomes the
            // new head at position 0.
            if (entries.isEmpty() || (previous == null && next == null)) {
                return 0
            }
            if (previous == null) {
                // No earlier match means the new entry goes first, but only if the first filtered
                // entry is the expected next neighbour.
                return if (entries[0] === next) 0 else -1
            }
            if (next == null) {
                // No later match means the entry is appended; the last filtered entry must be the
                // expected previous neighbour, e.g. three entries give position 3.
                return if (ListUtils2.getFromEnd(1, entries) === previous) entries.size else -1
            }
            // Stops one short of the end so that entries[i + 1] is always in range when previous
            // is found.
            for (i in 0 until entries.size - 1) {
                if (entries[i] === previous) {
                    val i2 = i + 1
                    return if (entries[i2] === next) i2 else -1
                }
            }
            return -1
        }

        /**
         * Finds the position of a conversation URI inside the provided list.
         *
         * @param uri URI whose matching entry is being searched for.
         * @param entries Entries to scan.
         */
        @JvmStatic
        fun indexOfUri(uri: URI, entries: List<HistoryChatListEntry>): Int {
            val convId = ConversationIdMapper.fromUri(uri)
            for (i in entries.indices) {
                val historyChatListEntry = entries[i]
                // Matching goes through the conversation id, not object identity.
                if (ConversationIdMapper.idMatchesUri(convId, historyChatListEntry.uri)) {
                    return i
                }
            }
            return -1
        }
    }
}
