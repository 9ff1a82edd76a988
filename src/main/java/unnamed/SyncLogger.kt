package unnamed

import android.os.HandlerThread

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.api.NABAPI
import com.dortatra.wcl.sdk.filestore.FileStorePath

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * This class is the manager to subscribe all nab events.
 */
class SyncLogger
/**[SyncLogger]'s constructor.
 *
 *
 * Subscribes nab events.
 */
constructor() : NABAPI.EventContactsAddedCallback, NABAPI.EventContactsUpdatedCallback,
    NABAPI.EventContactsRemovedCallback, NABAPI.EventContactPictureChangedCallback,
    AddressBookObserverHandler.AddressBookChangeListener {

    // Copy-on-write lists and concurrent sets let event callbacks and subscribers touch these
    // collections from different threads without extra locking.
    val generalListeners = CopyOnWriteArrayList<FileIdsListener>()
    // Each specific listener maps to the contact ids it follows. A listener can follow several
    // ids, and the same id may be added more than once.
    val specificListeners = ConcurrentHashMap<ContactChangeListener, CopyOnWriteArrayList<Long>>()

    // Sets, so an id reported several times before the handler fires is held once.
    val removedContactIds = ListUtils2.newConcurrentSet<Long>()
    val updatedContactIds = ListUtils2.newConcurrentSet<Long>()
    val addedContactIds = ListUtils2.newConcurrentSet<Long>()
    val addressBookObserverHandler: AddressBookObserverHandler

    val contactsAddedSubscription: EventSubscription
    val contactsUpdatedSubscription: EventSubscription
    val contactsRemovedSubscription: EventSubscription
    val pictureChangedSubscription: EventSubscription

    private val handlerThread: HandlerThread

    init {
        // create the thread used by the address book events handler
        handlerThread = HandlerThread(TAG + " thread")
        // The thread must be started before its looper is read. Otherwise the handler below would
        // get no looper.
        handlerThread.start()
        // initialize the handHandler
        addressBookObserverHandler =
                AddressBookObserverHandler(handlerThread.looper, this,TIME_SEND_DATA, TIME_TO_WAIT)
        // subscribe to all nab address book events
        contactsAddedSubscription = COMLibApp.comLibInstance().apis().nab().subscribeEventContactsAdded(this)
        // Each subscription is kept in a field so that release() can unsubscribe all four
        // together.
        contactsUpdatedSubscription = COMLibApp.comLibInstance().apis().nab().subscribeEventContactsUpdated(this)
        contactsRemovedSubscription = COMLibApp.comLibInstance().apis().nab().subscribeEventContactsRemoved(this)
        pictureChangedSubscription = COMLibApp.comLibInstance().apis().nab().subscribeEventContactPictureChanged(this)
    }

    /**
     * {@inheritDoc}
     *
     *
     * Submits a task that processes the collected address book events.
     */
    override fun onAddressBookChanged() {
        // The handler calls this once a burst of contact events has settled, and the collected ids
        // are then processed in a single task.
        val task = WmcTask.TaskBuilder(TAG + ".onAddressBookEventProcessed").apply {
            // Deduplication policy 1 is passed with a fixed task name, so repeated notifications
            // can share one task.
            duplicatedPolicy = 1
            priority = 1
            runnable = TaskRunnable29(this@SyncLogger, 3)
        }
        SettingAction.submitTask(task)
    }

    /**
     * Subscribe to all contact changes events.
     *
     * @param taskCallback The task callback
     */
    fun subscribeContactChanges(taskCallback: FileIdsListener) {
        // A listener that is already registered is ignored, so it is notified once per change and
        // not several times.
        if (generalListeners.contains(taskCallback)) {
            return
        }

        generalListeners.add(taskCallback)
        UiLog.debug(TAG, "subscribeContactChanges",
                "Module subscribed. mGeneralListeners=$generalListeners")
    }

    /**
     * Subscribe to a specific contact changes events.
     *
     * @param contactId    The contact id
     * @param taskCallback The task callback
     */
    fun subscribeSpecificContactChanges(contactId: Long, taskCallback: ContactChangeListener) {
        UiLog.debug(TAG, "subscribeSpecificContactChanges",
                "contactId=$contactId; listener=${taskCallback.javaClass.name}")

        // if there is already an entry for this callback
        val contactIds = specificListeners[taskCallback]
        // On a listener's first subscription a new list is created holding that id. Later calls
        // append to the same list.
        if (contactIds == null) {
            specificListeners[taskCallback] = CopyOnWriteArrayList<Long>().apply { add(contactId) }
        } else {
            // add the contactId to the list of contacts that the specific callback is subcribed
            contactIds.add(contactId)
        }

        UiLog.debug(TAG, "subscribeSpecificContactChanges",
                "subscribeContactChanges. Module subscribed. mSpecificListeners=$specificListeners")
    }


    /**
     * {@inheritDoc}
     *
     *
     * Queues an update of the contact's picture cache.
     */
    override fun onEventContactPictureChanged(contactId: Int, filePath: FileStorePath) {
        UiLog.info(TAG, "onEventContactPictureChanged",
                "id=$contactId | ${DebugStrings.fileStorePathToString(filePath)}")
        // queue the photo update to update the cache
        NABContactsCacheManager.getInstance()
        NABContactsCacheManager.queueContactPhotoUpdate(contactId, filePath)
    }

    /**
     * {@inheritDoc}
     *
     *
     * Adds the contact id into the added contacts set, queues the contact photo update and schedules the event.
     */
    override fun onEventContactsAdded(contactList: List<NABContact>) {
        val contactsIterator = contactList.iterator()
        // Each contact schedules the event, so a batch of N contacts makes N schedule calls. The
        // timing values given to the handler control when the collected ids are sent.
        while (contactsIterator.hasNext()) {
            val contact = contactsIterator.next()

            UiLog.info(TAG, "onEventContactsAdded", "onEventContactAdded. ${DebugStrings.nabContactToString(contact)}")

            // add the added contact id to the list to broadcast the changes
            addedContactIds.add(contact.id.toLong())

            // insert or update the contact photo
            NABContactsCacheManager.getInstance()
            NABContactsCacheManager.queueContactPhotoUpdate(contact.id, contact.picturePath)
            // schedule the event
            addressBookObserverHandler.scheduleEvent()
        }
    }

    /**
     * {@inheritDoc}
     *
     *
     * Adds the contact id into the removed contacts set and schedules the event.
     */
    override fun onEventContactsRemoved(contactList: List<Int>) {
        val contactsIterator = contactList.iterator()
        while (contactsIterator.hasNext()) {
            val contactId = contactsIterator.next()

            UiLog.info(TAG, "onEventContactsRemoved", "onEventContactRemoved. id=$contactId")

            // add the removed contact id to the list to broadcast the changes once the timer expires
            removedContactIds.add(contactId.toLong())
            // schedule the event
            addressBookObserverHandler.scheduleEvent()
        }
    }

    /**
     * {@inheritDoc}
     *
     *
     * Adds the contact id into the updated contacts set, queues the contact photo update and schedules the event.
     */
    override fun onEventContactsUpdated(contactList: List<NABContact>) {
        val contactsIterator = contactList.iterator()
        while (contactsIterator.hasNext()) {
            val contact = contactsIterator.next()

            UiLog.info(TAG, "onEventContactsUpdated", "onEventContactUpdated. ${DebugStrings.nabContactToString(contact)}")

            // add the update contact id to the list to broadcast the changes once the timer expires
            updatedContactIds.add(contact.id.toLong())

            // insert or update the contact photo
            NABContactsCacheManager.getInstance()
            NABContactsCacheManager.queueContactPhotoUpdate(contact.id, contact.picturePath)
            // schedule the event
            addressBookObserverHandler.scheduleEvent()
        }
    }

    companion object {
        private val TAG = "NABAddressBookEventsManager"
        /**
         * Passed to the handler as its send and wait times, given as 200 and 100.
         */
        private val TIME_SEND_DATA = 200
        private val TIME_TO_WAIT = 100

        @Volatile
        private var instance: SyncLogger? = null

        /**
         * @return The [SyncLogger]'s instance.
         */
        fun getInstance(): SyncLogger? {
            // The instance is created lazily, with a locked second check, so that concurrent first
            // calls create only one SyncLogger and subscribe once.
            if (instance == null) {
                synchronized(SyncLogger::class.java) {
                    if (instance == null) {
                        UiLog.trace(TAG, "getInstance", "Creating a new instance")
                        instance = SyncLogger()
                    }
                }
            }

            return instance
        }

        /**
         * Release the [SyncLogger]'s instance.
         */
        fun release() {
            // Clear the listeners and data
            instance!!.apply {

                // The four subscriptions are collected so they can be handed to the unsubscribe
                // call together.
                val eventsSubcriptions = arrayOf(
                    contactsAddedSubscription, contactsUpdatedSubscription,
                    contactsRemovedSubscription, pictureChangedSubscription
                )

                generalListeners.clear()
                specificListeners.clear()
                RxUtils.unsubscribeNab(*eventsSubcriptions)
                handlerThread.quitSafely()
            }

            // Clearing the instance means the next getInstance() builds a fresh manager with new
            // subscriptions. Calling release() while no instance exists throws.
            instance = null
        }
    }
}

/**
 * Told once the contacts cache has been reloaded after address book events: it broadcasts the
 * contact ids the [SyncLogger] collected since the last broadcast, then unregisters itself, so
 * each queued reload broadcasts once.
 */
class ContactsReloadCallback(private val owner: SyncLogger) : ContactsCacheListener {

    override fun onCacheLoaded() {
        NABContactsCacheManager.getInstance()?.removeListener(this)

        // The sets are copied and cleared first, so ids reported while the listeners run wait
        // for the next broadcast.
        val added = HashSet(owner.addedContactIds)
        val removed = HashSet(owner.removedContactIds)
        val updated = HashSet(owner.updatedContactIds)
        owner.addedContactIds.removeAll(added)
        owner.removedContactIds.removeAll(removed)
        owner.updatedContactIds.removeAll(updated)
        if (added.isEmpty() && removed.isEmpty() && updated.isEmpty()) {
            return
        }
        UiLog.debug("NABAddressBookEventsManager", "dispatchChanges",
                "added=$added | removed=$removed | updated=$updated")

        for (listener in owner.generalListeners) {
            listener.onFileIdsChanged(added, removed, updated)
        }
        // A specific listener hears only of the contacts it subscribed to.
        for ((listener, contactIds) in owner.specificListeners) {
            for (contactId in HashSet(contactIds)) {
                if (removed.contains(contactId)) {
                    listener.onContactRemoved(contactId)
                } else if (updated.contains(contactId) || added.contains(contactId)) {
                    listener.onContactChanged(contactId)
                }
            }
        }
    }
}
