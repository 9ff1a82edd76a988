package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.list.ui.ContactPages
import com.lanretix.android.cmail.contacts.list.ui.PollingState
import com.lanretix.android.cmail.presence.PresenceManager

/**
 * State of one contacts list screen: its pages, the active page and search, the picked contacts
 * and contact points, and the list items that ContactsListProcessingHelper loads for them.
 */
class ContactsListViewModel(val listState: ContactActionParams) : ViewModel(), ContactPointPickListener, SyncStatusListener,
        PollingProgressListener, ProgressListener, SessionListener {

    /**
     * Builds the model of the given list fragment for its list parameters.
     */
    class Factory(val fragment: Fragment, val listState: ContactActionParams) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ContactsListViewModel(listState) as T
    }

    val helper = ContactsListProcessingHelper(listState)

    val pages = InitialLiveData<List<ContactPages.ContactPage>>(ContactPages.buildPages(listState))

    // Results loaded for an earlier page or search map to null, which LambdaObserver drops.
    @Suppress("UNCHECKED_CAST")
    val listItems = helper.contactsLiveData.map(StaleResultsFilter(this)) as LiveData<LoadedItems>

    @Suppress("UNCHECKED_CAST")
    val navigationEvents = helper.updateSubject as LiveData<ValueHolder<UiEvent?>>

    val dialogEventsData = ObservableEventLiveData<ValueHolder<Event>>()

    // Selection feedback for the screen: limit reached, no capabilities, group without subject.
    @Suppress("UNCHECKED_CAST")
    val dialogEvents = dialogEventsData as LiveData<ValueHolder<Event?>>

    val syncState = MutableLiveData<ProgressStatus>()

    /** The progress reports of the capabilities polling and of the full contact discovery. */
    val pollingProgress = MutableLiveData<PollingState>()

    /**
     * How many contact points the run of [currentMode] covers, as the capabilities manager last
     * reported it (0 with no run).
     */
    val totalUiCount: Long
        get() = when (currentMode()) {
            PollingMode.CAPABILITIES -> CapabilitiesManager.getInstance().pollingTotal
            PollingMode.FCD -> CapabilitiesManager.getInstance().fcdTotal
            PollingMode.DISABLED -> 0L
        }

    val pickedContactPoints = LinkedHashSet<ContactPoint>()

    val pickedContacts = LinkedHashSet<Contact>()

    val selectedContactPoints = InitialLiveData<Set<ContactPoint>>(LinkedHashSet())

    val selectedContacts = InitialLiveData<Set<Contact>>(LinkedHashSet())

    var listener: ItemCollectionListener? = null

    var searchCriteria = Client()

    var started = false

    // Whether READ_CONTACTS was granted at the last load; onResume reloads once it changes.
    var contactsPermissionGranted = false

    var activeType: ContactChannel = pages.value.firstOrNull()?.type ?: ContactChannel.ALL
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (started) {
                load(true)
            }
        }

    var activePeerId: Long = -1L
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (started) {
                load(false)
            }
        }

    fun getListFilter(): ContactChannel = activeType

    /**
     * The polling run this list shows progress of: only the address book shows any; its RCS page
     * counts the RCS contacts the capabilities polling finds, the other pages follow the full
     * contact discovery.
     */
    fun currentMode(): PollingMode = when {
        listState.category != ContactsListMode.ADDRESS_BOOK -> PollingMode.DISABLED
        activeType == ContactChannel.RCS -> PollingMode.CAPABILITIES
        else -> PollingMode.FCD
    }

    override fun onProgress(total: Long, remaining: Long) {
        pollingProgress.postValue(PollingState(PollingMode.CAPABILITIES, total, remaining))
    }

    /** Full contact discovery progress; the manager holds its total and remaining count. */
    override fun onProgressUpdate(progress: Long) {
        val manager = CapabilitiesManager.getInstance()
        pollingProgress.postValue(PollingState(PollingMode.FCD, manager.fcdTotal, manager.fcdRemaining))
    }

    /**
     * Follows the contacts, capabilities, presence and sync events and loads the first list.
     */
    fun start() {
        if (started) {
            return
        }
        started = true
        CapabilitiesManager.getInstance().addCapabilityObserver(helper)
        CapabilitiesManager.getInstance().addContactListener(helper)
        CapabilitiesManager.getInstance().addPollingListener(this)
        CapabilitiesManager.getInstance().addProgressListener(this)
        PresenceManager.getInstance().addPresenceListener(helper)
        ContactManager.getInstance().addListener(this)
        // A blocked list follows the blacklist's changes.
        if (activeType == ContactChannel.BLOCKED) {
            (BlackListManager.getInstance() as BlackListChecker).addListener(this)
        }
        load(true)
    }

    override fun onBlockedStateChanged(peer: URI, blocked: Boolean) {
        load(false)
    }

    fun onResume() {
        if (started && contactsPermissionGranted != PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")) {
            load(false)
        }
    }

    /**
     * Asks the contact manager to sync the contacts; the progress comes back on syncState.
     */
    fun refresh() {
        ContactManager.getInstance().syncContacts()
    }

    fun search(query: String?, showChatbots: Boolean) {
        val text = query ?: ""
        // Chatbots are searched together with the contacts only when the screen asks for them.
        val criteria = Client(text, text.trim(), false, false, showChatbots)
        if (criteria == searchCriteria) {
            return
        }
        searchCriteria = criteria
        if (started) {
            load(true)
        }
    }

    fun load(startedByUser: Boolean) {
        contactsPermissionGranted = PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")
        val params = ContactsLoadingParams(activeType, searchCriteria, startedByUser,
                HashSet(pickedContactPoints), HashSet(pickedContacts), activePeerId)
        UiLog.debug(TAG, "load", "filter=$activeType, search=${searchCriteria.normalizedCriteria}")
        helper.loadList(params)
    }

    fun publishPickedContactPoints() {
        selectedContactPoints.postValue(LinkedHashSet(pickedContactPoints))
    }

    fun publishPickedContacts() {
        selectedContacts.postValue(LinkedHashSet(pickedContacts))
    }

    /**
     * The channel a tapped item acts on: the channel of the page shown.
     */
    fun selectionContext(): ContactChannel = activeType

    /**
     * The group chat subject form is shown while picking the participants of a group chat.
     */
    fun isGroupChatComposer(): Boolean =
            listState.category == ContactsListMode.PICK_CONTACT_POINT && listState.filterType == ActionType.GROUP_CHAT

    fun isSelected(contactPoint: ContactPoint): Boolean =
            pickedContactPoints.any { ContactUtils2.isSameContactPoint(it, contactPoint) }

    /**
     * Toggles the contact point; a point newly picked at a list position is handed to the listener
     * when notify is set. A limit other than -1 (listState.minSelection) caps the picked points.
     */
    fun setSelected(contactPoint: ContactPoint, position: Int, notify: Boolean) {
        val picked = pickedContactPoints.firstOrNull { ContactUtils2.isSameContactPoint(it, contactPoint) }
        if (picked != null) {
            pickedContactPoints.remove(picked)
        } else {
            if (listState.minSelection != -1 && pickedContactPoints.size >= listState.minSelection) {
                UiLog.warn(TAG, "setSelected", "Maximum of ${listState.minSelection} contact points reached")
                dialogEventsData.enqueue(ValueHolder(Event.MaxSelectionReached))
                return
            }
            pickedContactPoints.add(contactPoint)
            if (notify) {
                listener?.insertItem(position, contactPoint)
            }
        }
        publishPickedContactPoints()
        load(false)
    }

    override fun onContactPointPicked(contactPoint: ContactPoint) {
        listener?.onItemAdded(contactPoint)
    }

    override fun onContactPointPickedAt(position: Int, contactPoint: ContactPoint) {
        setSelected(contactPoint, position, true)
    }

    override fun onContactPickedAt(position: Int, contact: Contact) {
        if (!pickedContacts.removeAll { it.id == contact.id }) {
            if (listState.minSelection != -1 && pickedContacts.size >= listState.minSelection) {
                UiLog.warn(TAG, "onContactPickedAt", "Maximum of ${listState.minSelection} contacts reached")
                dialogEventsData.enqueue(ValueHolder(Event.MaxSelectionReached))
                return
            }
            pickedContacts.add(contact)
        }
        publishPickedContacts()
        load(false)
    }

    override fun onNonRcsContactPoint(contactPoint: ContactPoint) {
        dialogEventsData.enqueue(ValueHolder(Event.NoCapabilities(contactPoint)))
    }

    /**
     * The done action: the picked contact points (with the group subject) or the picked contacts
     * go to the listener.
     */
    fun doApplySelectionAction(topic: String?) {
        val target = listener ?: return
        if (listState.category == ContactsListMode.PICK_CONTACT) {
            target.replaceItems(LinkedHashSet(pickedContacts))
        } else if (topic.isNullOrEmpty() && pickedContactPoints.size > 1 && (listState.filterType == ActionType.GROUP_CHAT
                        || listState.filterType == ActionType.GROUP_VOICE_CALL || listState.filterType == ActionType.GROUP_VIDEO_CALL)) {
            // A group without a subject is confirmed first; the dialog's continue goes on in onContactPointsSelected.
            dialogEventsData.enqueue(ValueHolder(Event.MembersMinimumSize(ArrayList(pickedContactPoints))))
        } else {
            @Suppress("UNCHECKED_CAST")
            target.onSetChanged(topic, LinkedHashSet(pickedContactPoints) as Set<Contact>)
        }
    }

    /**
     * The points confirmed from the empty-subject dialog go on without a subject.
     */
    fun onContactPointsSelected(contactPoints: Set<ContactPoint>) {
        @Suppress("UNCHECKED_CAST")
        listener?.onSetChanged(null, LinkedHashSet(contactPoints) as Set<Contact>)
    }

    override fun onStatusChanged(status: ProgressStatus) {
        syncState.postValue(status)
    }

    override fun onCleared() {
        if (started) {
            CapabilitiesManager.getInstance().removeCapabilityObserver(helper)
            CapabilitiesManager.getInstance().removeContactListener(helper)
            CapabilitiesManager.getInstance().removePollingListener(this)
            CapabilitiesManager.getInstance().removeProgressListener(this)
            PresenceManager.getInstance().removePresenceListener(helper)
            ContactManager.getInstance().removeListener(this)
            ContactManager.getInstance().removeContactsCacheListener(helper)
            (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
        }
        super.onCleared()
    }

    companion object {
        const val TAG = "ContactsListViewModel"
    }
}
