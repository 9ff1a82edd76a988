/*
 * Loads the NAB contact list from the communication library into the inherited contact cache once
 * the library is initialized. The constructor registers as a control state listener. If the
 * library is already up, it unregisters, loads and subscribes to SIM state changes at once;
 * otherwise onStateChanged(ControlState) does the same on a submitted task. Here isComplete is set
 * whenever a retrieval starts, hasPending is set by the first initial load, and isDirty records a
 * reload requested while a retrieval is running. contactsLoadPending records a load that could not
 * start, which flushPending replays. A single instance lives in the companion and is torn down by
 * invalidateInstance.
 */
package unnamed

import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.api.SIMManagerAPI
import com.dortatra.wcl.api.SIMManagerDefinitions
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.util.concurrent.CopyOnWriteArrayList

class NABContactsCacheManager : ContactCacheManager(), SIMManagerAPI.StateChangedEventCallback, ChatbotsLoadListener {
    @JvmField
    val listeners2 = CopyOnWriteArrayList<ContactListCallback>()
    @JvmField
    var contactsLoadPending = false
    @JvmField
    var stateChangedSubscription: EventSubscription? = null

    /**
     * There are three cases. After an initial load has started (hasPending), the call becomes
     * reloadContacts. When no retrieval is running and the library is initialized, it sets both
     * flags and starts retrieval with a CallbackAdapter6 for this manager. Otherwise it only marks
     * the load as pending.
     */
    fun initialLoadContacts() {
        UiLog.info(TAG, "initialLoadContacts", "Loading contact data to cache...")
        if (hasPending) {
            reloadContacts()
        } else if (!isComplete && (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            isComplete = true
            hasPending = true
            COMLibApp.comLibInstance().apis().nab().retrieveContactList(CallbackAdapter6(this))
            return
        } else {
            // Also reached when the library is ready but a retrieval is already in flight and
            // hasPending is still false, for example one started by reloadContacts.
            contactsLoadPending = true
        }
    }

    /**
     * Runs the load that initialLoadContacts recorded as pending while the service was unavailable.
     */
    fun flushPending() {
        if (contactsLoadPending) {
            contactsLoadPending = false
            initialLoadContacts()
        }
    }

    /**
     * Any SIM state change, whatever its state or reason, reruns initialLoadContacts once the
     * library is initialized. After the first load, that call turns into reloadContacts because
     * hasPending is set.
     */
    override fun onStateChanged(state: SIMManagerDefinitions.State, reason: SIMManagerDefinitions.Reason) {
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            initialLoadContacts()
        }
    }

    fun reloadContacts() {
        UiLog.info(TAG, "reloadContacts", "Loading contact data to cache...")
        // Several calls during one retrieval collapse into the single isDirty flag rather than
        // queuing several retrievals.
        if (isComplete) {
            // request is pending, save it for later
            isDirty = true
        } else {
            isComplete = true
            COMLibApp.comLibInstance().apis().nab().retrieveContactList(CallbackAdapter6(this))
        }
    }

    /**
     * Queues one more reload after the one in flight (or starts it) and registers the listener,
     * which hears onCacheLoaded when a load completes; insertAtBeginning puts it ahead of the other
     * cache listeners.
     */
    fun queueReload(listener: ContactsCacheListener, insertAtBeginning: Boolean) {
        addListener(listener, insertAtBeginning)
        reloadContacts()
    }

    /**
     * Ignores states until the library is initialized, then removes itself so that later control
     * states do not submit the setup again.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        UiLog.debug(TAG, "onStateChanged", "State=$state")

        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)

        val taskBuilder = WmcTask.TaskBuilder("NABContactsCacheManager" + ".onStateChanged")
        taskBuilder.duplicatedPolicy = 1
        taskBuilder.priority = 1
        // The load and the SIM state subscription that the constructor makes when the service is
        // already available.
        taskBuilder.setRunnable {
            initialLoadContacts()
            stateChangedSubscription = COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(this)
        }
        SettingAction.submitTask(taskBuilder)
    }

    interface ContactListCallback {
        fun onContactRetrieved(contactId: Long, contact: NABContact)
    }

    companion object {
        @JvmField
        val contactsStrand = Strand.StrandFactory.getOrCreate("NABContactsCacheManager.nab_contacts_cache_strand").let {
            it.isSerial = true
            return@let it
        }
        private const val TAG = "NABContactsCacheManager"

        @Volatile
        private var instance: NABContactsCacheManager? = null

        @JvmStatic
        public fun getInstance(): NABContactsCacheManager? {
            if (instance == null) {
                synchronized(NABContactsCacheManager::class.java) {
                    if (instance == null) {
                        UiLog.trace(TAG, "getInstance", "Creating a new instance")
                        instance = NABContactsCacheManager()
                    }
                }
            }

            return instance
        }

        @JvmStatic
        fun invalidateInstance() {
            UiLog.trace(TAG, "invalidateInstance", "")
            synchronized(NABContactsCacheManager::class.java) {
                instance!!.let {
                    RxUtils.unsubscribeSimManager(it.stateChangedSubscription)
                    it.listeners.clear()
                    it.itemsById.clear()
                    it.contactIndex.clear()
                    it.nameIndex.clear()
                    it.keyCache.clear()
                }
                instance = null
            }
        }

        @JvmStatic
        fun queueContactPhotoUpdate(contactId: Int, photoFile: FileStorePath) {
            // The task name is built from the contact id and a fixed prefix, so each contact's
            // photo update gets its own name.
            val taskBuilder = WmcTask.TaskBuilder(StringFormatter.format(contactId, "NABContactsCacheManager.queueContactPhotoUpdate."))
            taskBuilder.setStrand(contactsStrand)
            taskBuilder.duplicatedPolicy = 1
            taskBuilder.priority = 1
            taskBuilder.setRunnable(ContactPhotoReloadTask(contactId, photoFile))
            SettingAction.submitTask(taskBuilder)
        }
    }

    /**
     * Registering before the initialization check means a transition just after the check still
     * reaches onStateChanged. When the library is already initialized, it unregisters and performs
     * the same load and subscription directly.
     */
    init {
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            (ControlManager.getInstance() as ControlManagerImpl).removeStateListener(this)
            initialLoadContacts()
            stateChangedSubscription = COMLibApp.comLibInstance().apis().simManager().subscribeStateChangedEvent(this)
        }
    }
}
