/*
 * Keeps one lazily created manager that, on each address book change, queues a task on the strand
 * named AndroidAddressBookEventsManager to compare contacts and pass the differences on.
 * checkAddressBook needs READ_CONTACTS. It collects added, updated and deleted contact ids from
 * checkForContactChanges and replaces the stored raw contacts in one transaction. Unless
 * skipNabSync is set, it reloads changed photos and the contacts cache, and only when that cache
 * reports loaded does it schedule Nab remote tasks and dispatch the changes. invalidateInstance
 * tears the shared instance down so the next getInstance builds a new one.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.db.WmcDatabase
import unnamed.UiLog.debug
import unnamed.UiLog.trace

class AddressBookEventsManager : AndroidAddressBookEventsManager() {

    companion object {

        private const val TAG = "AndroidWithNabAddressBookEventsManager"

        @JvmField
        @Volatile
        var instance: AddressBookEventsManager? = null

        @JvmStatic
        fun getInstance(): AddressBookEventsManager {
            // Double-checked locking: the first read skips the lock once an instance exists, and
            // the second read inside the lock stops two threads that both saw null from each
            // creating a manager.
            var local = instance
            if (local == null) {
                synchronized(AddressBookEventsManager::class.java) {
                    local = instance
                    if (local == null) {
                        trace(TAG, "getInstance", "Creating a new instance")
                        local = AddressBookEventsManager()
                        instance = local
                    }
                }
            }
            return local!!
        }

        @JvmStatic
        fun invalidateInstance() {
            trace(TAG, "invalidateInstance", "")
            // Deleting every stored raw contact is queued on the same named strand that
            // onAddressBookChanged uses, not run on the calling thread.
            val taskBuilder = WmcTask.TaskBuilder(
                    "$TAG.deleteAllRawContacts")
                    .setRunnable(Runnable { WmcDatabase.getInstance().rawContactDao.deleteAll() })
                    .setStrand(Strand.StrandFactory.getOrCreate("AndroidAddressBookEventsManager"))
            SettingAction.submitTask(taskBuilder)
            val manager: AndroidAddressBookEventsManager = instance!!
            manager.invalidated = true
            // quitSafely lets messages already due run but accepts no new ones; listeners and
            // observer ids are then cleared so nothing is notified after invalidation.
            manager.observerHandler.looper.quitSafely()
            manager.listeners.clear()
            instance!!.observerIds.clear()
            // Stop listening to address book changes
            val observer = instance!!.contactObserver
            // Unregisters only a monitoring observer and resets the flag, so a second stop does
            // nothing.
            if (observer != null && observer.monitoring) {
                debug("AndroidAddressBookObserver", "stopAddressBookMonitoring", "Stopping Address Book monitoring")
                observer.contentResolver.unregisterContentObserver(observer)
                observer.monitoring = false
            }
            instance = null
        }
    }

    override fun onAddressBookChanged() {
        // No contacts are read on the calling thread: a priority 1 task is queued whose runnable
        // is built from this manager and the argument 0.
        val taskBuilder = WmcTask.TaskBuilder(
                "$TAG.onAddressBookEventProcessed")
                .setRunnable(TaskRunnable5(this, 0))
                .setStrand(Strand.StrandFactory.getOrCreate("AndroidAddressBookEventsManager"))
                .setPriority(1)
        SettingAction.submitTask(taskBuilder)
    }

    /**
     * Checks the current status of the address book looking for changes and, if any,
     * stores them in the local database and notifies them.
     *
     * @param skipNabSync `true` to only update the local database.
     */
    @WorkerThread
    fun checkAddressBook(skipNabSync: Boolean) {
        // Permission READ_CONTACTS missing. Do nothing
        if (!PermissionUtils.areAllPermissionsGranted("android.permission.READ_CONTACTS")) {
            debug(TAG, "checkAddressBook", "Missing READ_CONTACTS permission. Address book not checked.")
            return
        }
        val contactIdsAdded = HashSet<Long>()
        val contactIdsUpdated = HashSet<Long>()
        val contactIdsDeleted = HashSet<Long>()
        val contactIdUpdates = HashMap<Long, Long>()
        // The three sets and the map are filled in place; any non-zero result means something
        // changed.
        val changes = checkForContactChanges(contactIdsAdded, contactIdsUpdated, contactIdsDeleted, contactIdUpdates)
        trace(TAG, "checkAddressBook", "changes=$changes")
        // Changes, synchronize!
        if (changes != 0) {
            // The whole stored table is rebuilt from contacts, not only the changed rows.
            updateLocalDatabase(contacts)
            // Only the local database is updated
            if (skipNabSync) {
                return
            }
            // Schedule contact cache initialization and contact photo loading
            val contactToLoad = checkForPhotoChanges()
            for (contactId in contactToLoad) {
                AndroidContactPhotoManager.getInstance().loadContactPhoto(contactId)
            }
            AndroidContactsCacheManager.getInstance().loadContacts()
            // The listener removes itself on its first callback, so scheduling and dispatch run
            // once per check, using the id sets captured by this closure.
            AndroidContactsCacheManager.getInstance()
                    .addListener(object : ContactsCacheListener {
                        override fun onCacheLoaded() {
                            AndroidContactsCacheManager.getInstance().removeListener(this)
                            notifyChangesToNabApi(contactIdsAdded, contactIdsUpdated, contactIdsDeleted, contactIdUpdates)
                            dispatchChanges(contactIdsAdded, contactIdsUpdated, contactIdsDeleted, contactIdUpdates)
                        }
                    }, false)
        } else {
            return
        }
    }

    /**
     * deleteAll and the bulk insert share an outer transaction, and the insert's own transaction
     * is nested inside it. Nothing is committed until the outer endTransaction. If the insert
     * throws, the inner transaction ends without success, the outer one rolls back with it, and
     * the old rows stay.
     */
    private fun updateLocalDatabase(rawContacts: List<RawContact>) {
        val startTime = System.currentTimeMillis()
        trace(TAG, "updateLocalDatabase",
                "Starting transaction. Number of item in DB: " + WmcDatabase.getInstance().rawContactDao.count()
                        + " | Raw contacts size: " + rawContacts.size)
        val dao = WmcDatabase.getInstance().rawContactDao
        val db = dao.database
        // Replace the stored raw contacts within a single transaction
        db.beginTransaction()
        try {
            dao.deleteAll()
            db.assertNotSuspendingTransaction()
            db.beginTransaction()
            try {
                dao.insertionAdapter.insert(rawContacts)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        val timeTaken = System.currentTimeMillis() - startTime
        trace(TAG, "updateLocalDatabase",
                "Transaction ended. Number of item in DB: " + WmcDatabase.getInstance().rawContactDao.count()
                        + " | Time taken: " + timeTaken + "ms")
    }

    /**
     * An updated id that is also a key in contactIdUpdates gets a delete instead of add-or-update.
     * For example, updated {5, 7} with updates {7→9} schedules addOrUpdate(5) and delete(7).
     */
    private fun notifyChangesToNabApi(
        contactIdsAdded: Set<Long>,
        contactIdsUpdated: Set<Long>,
        contactIdsDeleted: Set<Long>,
        contactIdUpdates: Map<Long, Long>
    ) {
        trace(TAG, "notifyChangesToNabApi",
                "contactIdsAdded.size=" + contactIdsAdded.size + "; contactIdsUpdated.size=" + contactIdsUpdated.size
                        + "; contactIdsDeleted.size=" + contactIdsDeleted.size + "; contactIdUpdates.size=" + contactIdUpdates.size)
        for (contactId in contactIdsAdded) {
            NabRemoteTaskScheduler.scheduleAddOrUpdate(contactId)
        }
        for (contactId in contactIdsDeleted) {
            NabRemoteTaskScheduler.scheduleDelete(contactId)
        }
        for (contactId in contactIdsUpdated) {
            if (contactIdUpdates.containsKey(contactId)) {
                NabRemoteTaskScheduler.scheduleDelete(contactId)
                continue
            }
            NabRemoteTaskScheduler.scheduleAddOrUpdate(contactId)
        }
    }
}
