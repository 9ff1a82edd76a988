/*
 * Tracks address book changes by keeping a snapshot of raw contacts, diffing it against a fresh
 * read from ContactsCacheMapper, and notifying per-contact observers and file-id listeners.
 * Construction starts a dedicated HandlerThread for an AddressBookObserverHandler, registers for
 * permission results, and tries loadInitialData, which proceeds only once and only after
 * READ_CONTACTS is granted. The initial load and address book change callbacks are submitted as
 * tasks on the same named strand. checkForContactChanges fills caller-supplied added, updated and
 * deleted sets plus an old-to-new id map and replaces the snapshot; dispatchChanges then consumes
 * those sets and rewrites observed ids. invalidateInstance tears down the shared instance.
 */
package unnamed

import android.os.HandlerThread
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class AndroidAddressBookEventsManager : AddressBookContentObserver.ContactsChangeListener,
    AddressBookObserverHandler.AddressBookChangeListener, PermissionUtils.PermissionListener {
  /**
   * Each listener receives all three id sets at the end of every dispatchChanges call.
   */
  val listeners: CopyOnWriteArrayList<FileIdsListener> = CopyOnWriteArrayList()
  /**
   * Maps each observer to the contact ids it watches; dispatchChanges rewrites ids inside these
   * lists when a contact id is remapped.
   */
  val observerIds: ConcurrentHashMap<ContactChangeListener, MutableList<Long>> = ConcurrentHashMap()
  var invalidated = false
  /**
   * Guards loadInitialData so that only the first call made with permission granted submits a load
   * task.
   */
  var initialLoaded = false
  @JvmField val observerHandler: AddressBookObserverHandler
  /**
   * Photo data versions from the last checkForPhotoChanges read, compared key by key against the
   * next read.
   */
  var mContactIdUpdates = HashMap<Long, Long>()
  var contactObserver: AddressBookContentObserver? = null

  /**
   * Snapshot from the previous checkForContactChanges call; it is replaced only at the end of that
   * method.
   */
  var contacts: List<RawContact> = CopyOnWriteArrayList()

  init {
    // The thread is started before its looper is taken, because HandlerThread.getLooper returns
    // null for a thread that is not alive.
    val thread = HandlerThread("AndroidAddressBookEventsManager" + " thread")
    thread.start()
    // The handler runs on the dedicated thread's looper; forceEvent later reads its maxDelayMs and
    // lastScheduledTime.
    observerHandler = AddressBookObserverHandler(thread.getLooper(), this, 10000, 500)
    // Registered before the first load attempt, so a later permission grant retries the load
    // through onPermissionResults.
    PermissionUtils.addListener(this)
    loadInitialData()
  }

  override fun onPermissionsRequested() {
  }

  override fun onPermissionResults(results: HashMap<String, Boolean>) {
    // Retries whatever permissions were answered; the initialLoaded flag and the permission check
    // inside decide whether anything happens.
    loadInitialData()
  }

  public override fun onAddressBookChanged() {
    // The work is queued as a task on the strand that loadInitialData also uses, rather than being
    // run on the caller's thread.
    val taskb = WmcTask.TaskBuilder(
        "AndroidAddressBookEventsManager" + ".onAddressBookEventProcessed"
    )
    taskb.strand = Strand.StrandFactory.getOrCreate(
        "AndroidAddressBookEventsManager"
    )
    taskb.runnable = AudioFocusRunnable(this, 0)
    SettingAction.submitTask(taskb)
  }

  fun loadInitialData() {
    if (initialLoaded) {
      return
    }

    // Returns without setting initialLoaded, so a later call, such as one from
    // onPermissionResults, can still load.
    if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")) {
      UiLog.warn("AndroidAddressBookEventsManager", "loadInitialData", "contact permission not granted")
      return
    }

    // Set before the task is submitted, so repeated calls while that task is pending do not queue
    // a second load.
    initialLoaded = true
    UiLog.debug("AndroidAddressBookEventsManager", "loadInitialData", "")

    val taskb = WmcTask.TaskBuilder(
        "AndroidAddressBookEventsManager" + ".loadInitialData"
    )
    taskb.strand = Strand.StrandFactory.getOrCreate(
        "AndroidAddressBookEventsManager"
    )

    taskb.runnable = BackClickAction(this, 0)

    SettingAction.submitTask(taskb)
  }

  /**
   * Adds to the caller's sets and map and returns the combined size of the three sets, which
   * includes anything they already held. Each previous contact with no equal entry now is matched
   * first by id, then by an adjusted contact id, and is classed as deleted, updated or remapped.
   */
  fun checkForContactChanges(
      contactIdsAdded: HashSet<Long>, contactIdsUpdated: HashSet<Long>,
      contactIdsDeleted: HashSet<Long>, contactIdUpdates: HashMap<Long, Long>
  ): Int {
    val previousContacts: List<RawContact> = contacts
    val currentContacts = ContactsCacheMapper.getAllRawContacts()

    // Compare the current list of contacts with the last list and populate the contact id lists
    // that correspond to contact ids that have changed
    val tempPrev1: MutableList<RawContact> = ArrayList(
        previousContacts
    )
    // removeAll relies on RawContact equality; the previous entries left over are those with no
    // equal entry in the current list.
    tempPrev1.removeAll(currentContacts)
    for (prev in tempPrev1) {
      var refound: RawContact? = null
      val prevId = prev.id
      // First, check by identifier
      for (current in currentContacts) {
        val currentId = current.id
        if (currentId == prevId) {
          refound = current
          break
        }
      }
      if (refound == null) {
        // Second, check by contact id, adjusted with the lookup key of the cached contact
        val previousContactId = prev.contactId
        val previousLookupKey = prev.lookupKey
        // Fallback for rows whose id vanished: the lookup key resolves the contact id the cached
        // contact now has.
        val adjustedContactId = ContactsCacheMapper.getLatestContactId(
            previousContactId,
            previousLookupKey
        )
        refound = findContactById(currentContacts, adjustedContactId)
        if (refound == null) {
          // Contact deleted
          UiLog.trace("AndroidAddressBookEventsManager", "checkForChanges", "Contact deleted. previous=$prev")
          contactIdsDeleted.add(previousContactId)
        } else {
          // refound was found by adjustedContactId, so this branch means the contact id is
          // unchanged and only that id is reported.
          if (previousContactId == refound.contactId) {
            UiLog.trace(
                "AndroidAddressBookEventsManager", "checkForChanges",
                "Contact updated. previous=" + prev + "; current=" +
                    refound
            )
            contactIdsUpdated.add(adjustedContactId)
          } else {
            UiLog.trace(
                "AndroidAddressBookEventsManager", "checkForChanges",
                "Contact updated. previous=" + prev + "; current=" +
                    refound
            )
            // The id changed, so both the old and the new id are reported and the old id is mapped
            // to the new one.
            contactIdsUpdated.add(previousContactId)
            contactIdsUpdated.add(adjustedContactId)
            updateContactIdMapping(
                contactIdUpdates, currentContacts, previousContactId,
                refound.contactId
            )
          }
        }
      } else if (refound.version > prev.version) {
        UiLog.trace(
            "AndroidAddressBookEventsManager", "checkForChanges",
            "Contact updated. previous=" + prev + "; current=" +
                refound
        )
        contactIdsUpdated.add(prev.contactId)
      } else if (!TextUtils.equals(refound.extraContactData, prev.extraContactData)) {
        UiLog.trace(
            "AndroidAddressBookEventsManager", "checkForChanges",
            "Contact updated. previous=" + prev + "; current=" +
                refound
        )
        contactIdsUpdated.add(prev.contactId)
      } else if (refound.contactId > prev.contactId) {
        UiLog.trace(
            "AndroidAddressBookEventsManager", "checkForChanges",
            "Contact updated. previous=" + prev + "; current=" +
                refound
        )
        // Example: previous contactId 5 and current 9 report updates for 5 and 9 and map 5 to 9.
        contactIdsUpdated.add(prev.contactId)
        contactIdsUpdated.add(refound.contactId)
        updateContactIdMapping(
            contactIdUpdates, currentContacts, prev.contactId,
            refound.contactId
        )
      }
    }
    val tempCurrent: MutableList<RawContact> = ArrayList(
        currentContacts
    )
    // The current entries left over are those with no equal entry in the previous snapshot:
    // candidates for additions.
    tempCurrent.removeAll(previousContacts)
    // The id of the last previous element is the cutoff; -1 for an empty snapshot lets every
    // leftover current entry pass the id test.
    val lastPrevId =
      if (previousContacts.isEmpty()) -1L else previousContacts[previousContacts.size - 1]
          .id
    for (curr in tempCurrent) {
      // Placeholder contacts whose contact id was absent before are always added, whatever their
      // id.
      if (curr is PlaceholderRawContact && findContactById(previousContacts, curr.contactId) == null) {
        contactIdsAdded.add(curr.contactId)
        continue
      }
      // Only contacts past the last previous id that were not reported as updated are new
      if (curr.id <= lastPrevId || contactIdsUpdated.contains(curr.contactId)) {
        continue
      }
      UiLog.trace("AndroidAddressBookEventsManager", "checkForChanges", "Contact added. current=$curr")
      contactIdsAdded.add(curr.contactId)
    }
    UiLog.debug(
        "AndroidAddressBookEventsManager", "checkForChanges",
        "contactIdsAdded=" + contactIdsAdded +
            "; contactIdsUpdated=" + contactIdsUpdated +
            "; contactIdsDeleted=" + contactIdsDeleted +
            "; mContactIdUpdates=" + contactIdUpdates
    )

    // Later calls diff against this list, so each change is reported once.
    this.contacts = currentContacts
    return (contactIdsAdded.size +
        contactIdsUpdated.size +
        contactIdsDeleted.size)
  }

  /**
   * Returns the ids whose photo data version changed, appeared or disappeared since the last
   * stored read, then stores the new read. Example: old {1→3, 2→4, 3→6} and new {1→3, 2→5, 7→1}
   * give {2, 7, 3}. When the photo strand has no tasks, an empty set is returned and the stored
   * map is left as it is.
   */
  fun checkForPhotoChanges(): HashSet<Long> {
    if (!BackgroundThreadExecutor.hasTasksForStrand(AndroidContactPhotoManager.contactPhotoStrand) || mContactIdUpdates == null) {
      return HashSet<Long>(0)
    } else {
      val photoCache = HashSet<Long>()
      val contactIdUpdates: HashMap<Long, Long> = ContactsCacheMapper.loadContactPhotosDataVersion()
      for (newKey in contactIdUpdates.keys) {
        if (!mContactIdUpdates.containsKey(newKey) || mContactIdUpdates.get(newKey) != contactIdUpdates.get(
                newKey
            )
        ) {
          photoCache.add(newKey)
        }
      }
      for (oldKey in mContactIdUpdates.keys) {
        if (!contactIdUpdates.containsKey(oldKey)) {
          photoCache.add(oldKey)
        }
      }
      mContactIdUpdates = contactIdUpdates

      UiLog.debug(
          "AndroidAddressBookEventsManager", "checkForPhotoChanges",
          "Photo changes occurred on " + photoCache.size + " contacts"
      )
      return photoCache
    }
  }

  /**
   * For every observer and watched id, deletion takes precedence over update. An updated id that
   * has a mapping is reported under its new id, then replaced by the new id in every observer
   * list, and its mapping is dropped.
   */
  fun dispatchChanges(
      contactIdsAdded: Set<Long>, contactIdsUpdated: Set<Long>,
      contactIdsDeleted: Set<Long>, contactIdUpdates: MutableMap<Long, Long>
  ) {
    for ((observer, contactIds) in observerIds) {
      for (contactId in contactIds) {
        if (contactIdsDeleted.contains(contactId)) {
          observer.onContactRemoved(contactId)
        } else if (contactIdsUpdated.contains(contactId)) {
          // Example: with mapping 5→9, an observer watching 5 gets onContactChanged(9, 5); without
          // a mapping, both arguments are the same id.
          val updated: Long = contactIdUpdates.get(contactId) ?: contactId
          observer.onContactChanged(updated, contactId)
          val newContactId = contactIdUpdates.get(contactId)
          if (newContactId != null) {
            // This observer has already been notified of the contact's update - now make
            // sure the new id replaces the old one in every list of observed contact ids
            for (observerContactIds in observerIds.values) {
              if (observerContactIds.contains(contactId)) {
                observerContactIds.remove(contactId)
                observerContactIds.add(newContactId)
              }
            }

            // Once we've made an adjustment to a given contact id in the observer lists
            // we can remove that id from contactIdUpdates
            contactIdUpdates.remove(contactId)
          }
        }
      }
    }
    // Listeners get the full sets, whether or not any observer watches those ids.
    for (listener in listeners) {
      listener.onFileIdsChanged(contactIdsAdded, contactIdsUpdated, contactIdsDeleted)
    }
  }

  /**
   * Runs an update at once only if at least maxDelayMs have passed since lastScheduledTime;
   * otherwise the call does nothing. Pending message 1 is dropped first, so the forced update is
   * not followed by that pending one.
   */
  fun forceEvent() {
    // lastScheduledTime is read and written while holding the handler's monitor.
    synchronized(observerHandler) {
      UiLog.debug("AddressBookObserverHandler", "forceEvent", "")
      val elapsed: Long = System.currentTimeMillis() - observerHandler.lastScheduledTime
      if (elapsed >= observerHandler.maxDelayMs) {
        if (observerHandler.hasMessages(1)) {
          observerHandler.removeMessages(1)
        }
        observerHandler.lastScheduledTime = System.currentTimeMillis()
        observerHandler.update()
      }
    }
  }

  companion object {
    /**
     * Shared instance; invalidateInstance requires it to be non-null.
     */
    var instance: AndroidAddressBookEventsManager? = null

    /**
     * Marks the instance invalidated, lets its looper quit after messages already due, detaches
     * permission, listener and observer registrations, stops content monitoring if active, then
     * clears the shared reference.
     */
    fun invalidateInstance() {
      UiLog.trace("AndroidAddressBookEventsManager", "invalidateInstance", "")
      instance!!.invalidated = true
      instance!!.observerHandler.looper.quitSafely()
      PermissionUtils.removeListener(instance!!)
      instance!!.listeners.clear()
      instance!!.observerIds.clear()
      val observer = instance!!.contactObserver
      if (observer != null && observer.monitoring) {
        // Unregister the content observer that monitors address book changes.
        UiLog.debug("AndroidAddressBookObserver", "stopAddressBookMonitoring", "Stopping Address Book monitoring")
        observer.contentResolver.unregisterContentObserver(observer)
        observer.monitoring = false
      }
      instance = null
    }

    /**
     * Linear scan returning the first contact with the given contact id, or null when none
     * matches.
     */
    fun findContactById(
        contacts: List<RawContact>,
        id: Long
    ): RawContact? {
      for (contact in contacts) {
        if (contact.contactId == id) {
          return contact
        }
      }
      return null
    }

    /**
     * Records previousContactId→contactId. If previousContactId no longer exists, older keys
     * pointing at it are redirected so each mapping leads straight to the latest id. Example:
     * {2→5}, then 5 becomes 8 and is gone, gives {2→8, 5→8}.
     */
    fun updateContactIdMapping(
        contactIdUpdates: HashMap<Long, Long>,
        currentContacts: List<RawContact>, previousContactId: Long,
        contactId: Long
    ) {
      val refound: RawContact? = findContactById(currentContacts, previousContactId)

      if (refound == null) {
        // The refound contact id no longer exists - go through the mapping and make sure that any
        // cases where an old id maps to it are updated with the new id.
        for (id in contactIdUpdates.keys) {
          if (contactIdUpdates.get(id) == previousContactId) {
            contactIdUpdates.put(id, contactId)
          }
        }
      }

      contactIdUpdates.put(previousContactId, contactId)
    }
  }
}
