/*
 * Builds the contact picker list and publishes it through contactsLiveData, merging loaded contact
 * rows, chatbot search results and a status item. loadList records the current params, may post a
 * header-only placeholder, registers for cache events and may start a chatbot search.
 * onCacheLoaded then submits a serial ContactListTask for those params. postNewValues is the
 * single merge point and remembers what it posted in lastPostedValue, which the preferred-status
 * updates rebuild from. Capability, presence and URI change events only fill peerUpdateBuffer,
 * whose ContactsCapabilitiesBuffer callback throttles capability refresh tasks.
 */
package unnamed

import android.util.Pair

import androidx.lifecycle.MutableLiveData

import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.URI

/**
 * Handles contacts loading part for ContactsListProcessingHelper.
 */
class ContactsListProcessingHelper(val contactListData: ContactActionParams) :
        ContactsCacheListener, ArrayListResultCallback, CapabilityObserver,
        ContactListener, ChatDetailsListener {

    /**
     * Params of the latest loadList call; chatbot results, onCacheLoaded and isCurrentRequest all
     * read it, and isCurrentRequest compares it by identity.
     */
    var currentLoadingParams: ContactsLoadingParams? = null
    /**
     * Holds contact rows only; chatbot rows live in chatbotItems and are inserted by
     * postNewValues, so reposting from this field never duplicates them.
     */
    var contactItems: LoadedItems? = null
    /**
     * Result of the last chatbot search, stored with the params current when it arrived; loadList
     * drops it once the search criteria differ.
     */
    var chatbotItems: LoadedItems? = null
    var lastPostedValue: LoadedItems? = null

    /**
     * Set when a chatbot search starts and cleared when its result arrives; while it is true,
     * loadList starts no further search.
     */
    var searchInProgress = false

    /**
     * Collects peer URIs from capability, presence and contact events; ContactsCapabilitiesBuffer
     * decides whether a flush may run and requests capabilities for the collected set.
     */
    val peerUpdateBuffer = ItemBuffer<URI>(500L).also { it.callback = ContactsCapabilitiesBuffer() }
    val rcsInfoProvider = ContactCapabilitiesCache()

    val contactsLiveData = MutableLiveData<LoadedItems>()

    val updateSubject = ObservableEventLiveData<ValueHolder<UiEvent>>()

    val chatbotSearchLazy: Lazy<IdFilter> = lazy { IdFilter() }

    /** The picker parameters this list is built for (the contact list task's request). */
    val request: ContactActionParams get() = contactListData

    /** The capability and presence cache the list items are built from. */
    val roamingUtils: ContactCapabilitiesCache get() = rcsInfoProvider

    /** The loaded contact items, set by the contact list task before it delivers them. */
    var result: LoadedItems?
        get() = contactItems
        set(value) { contactItems = value }

    /** Whether params is still the latest load request (a newer loadList replaces it). */
    fun isCurrentRequest(params: ContactsLoadingParams): Boolean = params === currentLoadingParams

    /** Posts the loaded contact items, with any chatbot results, for params. */
    fun deliverResult(params: ContactsLoadingParams) = postNewValues(params)

    // ContactsManager listener.
    override fun onContactUriChanged(peer: URI) {
        peerUpdateBuffer.pendingItems.add(peer)
        peerUpdateBuffer.scheduleFlush()
    }

    /**
     * Only listFilter and searchCriteria are compared, so params differing in other fields count
     * as the same. With no current params, the result is true only if both fields of loadingParams
     * are null.
     */
    fun isSameLoadingParams(loadingParams: ContactsLoadingParams): Boolean {
        return loadingParams.listFilter == currentLoadingParams?.listFilter &&
               loadingParams.searchCriteria == currentLoadingParams?.searchCriteria
    }

    fun loadList(loadingParams: ContactsLoadingParams) {
        //request capabilities
        if (ContactListRepresenter(loadingParams, rcsInfoProvider, contactListData).isRcsEnabled()) {
            // Capabilities for the search text are fetched only when it forms a URI; a null from
            // makeURI skips the fetch.
            val uri = UriUtils.makeURI(loadingParams.searchCriteria.normalizedCriteria, false, false)
            if (uri != null) {
                CapabilitiesManager.getInstance().fetchCapabilitiesQuietly(uri)
            }
        }

        UiLog.debug("ContactsListProcessingHelper", "loadList", "ContactManager=" + ContactManager.getInstance())

        // Set before the cache listener is added, so a following onCacheLoaded loads these params.
        currentLoadingParams = loadingParams

        if (loadingParams.startedByUser) {
            //show cached items immediately
            val contactListRepresenter = ContactListRepresenter(loadingParams, rcsInfoProvider, contactListData)
            val contactsEmptyStateProvider = ContactsEmptyStateProvider(contactListRepresenter, rcsInfoProvider)
            val oldItems: List<BaseContactsListItem>? = contactItems?.items
            val newItems = ArrayList<BaseContactsListItem>()
            // Keeps only a leading ProfileListItem and a CollatedName row directly after it, or
            // first if there is no profile row. Example: [Profile, CollatedName, A, B] posts
            // [Profile, CollatedName] plus the status item.
            if (oldItems != null && oldItems.isNotEmpty()) {
                var i = 0
                if (oldItems[i] is ProfileListItem) { // copy ProfileListItem
                    newItems.add(oldItems[i++])
                }

                if (oldItems[i] is CollatedName) { // copy CollatedName row
                    newItems.add(oldItems[i])
                }
            }
            contactsEmptyStateProvider.addStatusItem(newItems, true)
            contactsLiveData.postValue(LoadedItems(newItems, loadingParams))
        }

        // Subscribe to new data load.
        ContactManager.getInstance().addContactsCacheListener(this)

        val searchCriteria = loadingParams.searchCriteria
        if (searchCriteria.ignoreCase) {
            // Only searches whose criteria have ignoreCase set involve chatbots; stale results
            // from another query are dropped here.
            if (chatbotItems != null && searchCriteria != chatbotItems!!.loadingParams.searchCriteria) {
                // We changed search query, previous results are somewhat useless.
                chatbotItems = null
            }
            // A query that changes while a search runs starts no new search here; the running
            // search's result is stored with whatever params are current when it arrives.
            if (!searchInProgress) {
                val query = searchCriteria.normalizedCriteria
                if (query != "") {
                    searchInProgress = true
                    LogHelper.debug(currentLoadingParams!!.searchCriteria.normalizedCriteria,
                            "Starting new search with query = ",
                            "ContactsListProcessingHelper", "searchChatbots")

                    chatbotSearchLazy.value.registerSearchListener(this)
                    // Results come back through onListLoaded or onListUpdated, both of which lead
                    // to onSearchItemsResult.
                    chatbotSearchLazy.value.searchItems(0, Int.MAX_VALUE, query, null)
                }
            }
        }
    }

    /**
     * Entries that are not ChatListItem are dropped. The first mapped row is marked featured, and
     * the rows are stored under the current params rather than the ones the search began with.
     * Requires currentLoadingParams to be set.
     */
    fun onSearchItemsResult(query: String?, chatbotInfos: ArrayList<*>) {
        UiLog.debug("ContactsListProcessingHelper", "onSearchItemsResult",
                "Bots search for query = $query resulted in ${chatbotInfos.size} bots")
        val chatbotItemMapper = ChatbotItemMapper(this,
                currentLoadingParams!!.searchCriteria.normalizedCriteria)

        val items = chatbotInfos
                .asSequence()
                .filterIsInstance<ChatListItem>()
                .map(chatbotItemMapper)
                .toList()

        // The first bot of the search result is featured.
        if (items.isNotEmpty()) {
            (items[0] as ContactRowItem).featured = true
        }

        chatbotItems = LoadedItems(items, currentLoadingParams!!)
        searchInProgress = false
        postNewValues(currentLoadingParams!!)
    }

    /**
     * Chatbot rows go in at the index of the first row that is not a favorite ContactItem.
     * Example: [favA, favB, C, D] with bots [X] gives [favA, favB, X, C, D]. If every row is a
     * favorite, bots are appended; with no contact items they start at 0.
     */
    fun postNewValues(loadingParams: ContactsLoadingParams) {
        val newItems = ArrayList<BaseContactsListItem>()
        var position = 0
        contactItems?.run {
            UiLog.debug("ContactsListProcessingHelper", "postNewValues.runIfNotNull", "Adding ${items.size} contacts")
            run {
                val index = items.indexOfFirst { (it !is ContactItem || !it.favorite) }
                if (index != -1) {
                    position = index
                } else position = items.size
            }
            newItems += items
        }

        chatbotItems?.let {
            // Chatbot rows are merged only when these params' search criteria have ignoreCase set;
            // otherwise they stay stored but hidden.
            if (loadingParams.searchCriteria.ignoreCase) {
                UiLog.debug("ContactsListProcessingHelper", "postNewValues.runIfNotNull",
                        "Adding ${it.items.size} chatbots")
                newItems.addAll(position, it.items)
            }
        }

        ContactListRepresenter(loadingParams, rcsInfoProvider, contactListData).let {
            // The status item is told a search is running only while one is in progress and
            // nothing has been merged yet.
            ContactsEmptyStateProvider(it, rcsInfoProvider).addStatusItem(newItems, searchInProgress && newItems.isEmpty())
        }

        val items = LoadedItems(newItems, loadingParams)
        // Kept so that preferred-status updates can repost with the params last shown.
        lastPostedValue = items
        contactsLiveData.postValue(items)
    }

    /**
     * Does nothing until a list has been posted and contacts are loaded. Every row with a matching
     * contactId is replaced by a clone with favorite set, which can also shift where chatbot rows
     * are inserted on repost.
     */
    fun updateContactStatus(contact: Contact, preferred: Boolean) {
        lastPostedValue?.let {
            val newItems = contactItems?.items?.toMutableList() ?: return

            newItems.forEachIndexed { index, item ->
                if (item is ContactItem && item.contactId == contact.id) {
                    newItems[index] = item.clone() as ContactItem
                    (newItems[index] as ContactItem).favorite = preferred
                }
            }

            // Rebuilt from the loaded contact items, without chatbot rows, as postNewValues
            // inserts chatbotItems again while they are still set.
            contactItems = LoadedItems(newItems, it.loadingParams)
            postNewValues(it.loadingParams)
        }
    }

    /**
     * Same as updateContactStatus for contact point rows, matched by
     * ContactUtils2.isSameContactPoint and flagged with isPreferred.
     */
    fun updateContactPointStatus(contactPoint: ContactPoint, preferred: Boolean) {
        lastPostedValue?.let {
            val newItems = contactItems?.items?.toMutableList() ?: return
            for ((index, item) in newItems.withIndex()) {
                if (item is ContactPointListItem &&
                        ContactUtils2.isSameContactPoint(item.contactPoint, contactPoint)) {
                    newItems[index] = item.clone()
                    (newItems[index] as ContactPointListItem).isPreferred = preferred
                }
            }
            contactItems = LoadedItems(newItems, it.loadingParams)
            postNewValues(it.loadingParams)
        }
    }

    /**
     * A null result list fails at the non-null assertion instead of being treated as empty.
     */
    override fun onListLoaded(query: String?, chatbotInfos: ArrayList<*>?) = onSearchItemsResult(query, chatbotInfos!!)

    // ContactManager listener
    override fun onCapabilitiesUpdated(peers: HashSet<URI>) {
        peerUpdateBuffer.pendingItems.addAll(peers)
        peerUpdateBuffer.scheduleFlush()
    }

    override fun onCapabilitiesUpdate(peer: URI, payloadChanged: Boolean) {
        peerUpdateBuffer.pendingItems.add(peer)
        peerUpdateBuffer.scheduleFlush()
    }

    /**
     * Runs only when a load is pending. It stamps the params with the current time and submits a
     * ContactListTask on a serial strand named per category and helper instance, so loads for this
     * list run one at a time.
     */
    override fun onCacheLoaded() {
        currentLoadingParams?.run {
            timestamp = System.currentTimeMillis()
            // run in strand to cancel previous request
            val taskName = "ContactsListProcessingHelper.onCacheLoaded." + contactListData.category + "." + this@ContactsListProcessingHelper.hashCode()
            val task = WmcTask.TaskBuilder(taskName)
            val strand = Strand.StrandFactory.getOrCreate(taskName)
            strand.isSerial = true
            task.strand = strand
            task.duplicatedPolicy = 1
            task.runnable = ContactListTask(3, this, this@ContactsListProcessingHelper)
            SettingAction.submitTask(task)
        }
    }

    /**
     * The changed peers feed the capability buffer, and the full presence map goes to
     * PicturePresenceUpdater on a background task.
     */
    override fun onPresenceUpdate(presenceData: Map<URI, Pair<PresenceData, PresenceData?>>) {
        val peers = presenceData.keys
        peerUpdateBuffer.pendingItems.addAll(peers)
        peerUpdateBuffer.scheduleFlush()

        // check for changes of contacts avatars
        TaskRunner.execute("ContactsListProcessingHelper.checkForAvatarChanges",
                5, PicturePresenceUpdater(presenceData, this))
    }

    override fun onListUpdated(query: String?, chatbotInfos: ArrayList<*>?) = onSearchItemsResult(query, chatbotInfos!!)

    inner class ContactsCapabilitiesBuffer : ItemBuffer.Callback<URI> {
        var lastRequestTime = -1L

        // False while no contacts are loaded. Otherwise a flush requires the URI cache to be
        // ready, the loaded items to match the current params and no capability task with this id
        // to be running. The request timeout must also be zero or below, or 1500 ms must have
        // passed: a request at 10000 ms blocks flushing until 11500 ms.
        override fun shouldFlush() = contactItems?.run {
            // Only process caps if we have contacts in the list,
            ContactsUriCache.isReady && isSameLoadingParams(this.loadingParams) &&
                    // previous caps request has ended and
                    // at least 1500 ms passed since the last request.
                    BackgroundThreadExecutor
                            .findTaskInAll { it.id == "ContactsListProcessingHelper.contactsCapabilitiesBuffer" } == null &&
                    (CapabilitiesManager.getInstance().getRequestTimeout() <= 0 ||
                            System.currentTimeMillis() - lastRequestTime >= 1500)
        } ?: false

        override fun requestCapabilities(items: HashSet<URI>) {
            // Recorded before the task starts; the task id matches the one shouldFlush looks for,
            // so only one refresh runs at a time.
            lastRequestTime = System.currentTimeMillis()
            TaskRunner.execute("ContactsListProcessingHelper.contactsCapabilitiesBuffer",
                    5, CapabilityChangeTask(this@ContactsListProcessingHelper, items))
        }
    }
}
