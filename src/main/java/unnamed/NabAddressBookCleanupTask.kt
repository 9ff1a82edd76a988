/*
 * Reconciles the stored backup-state pairs with the cached Android contacts in two passes, and
 * queues remote work on NabRemoteTaskScheduler for each mismatch. The first pass schedules a
 * delete for each pair whose contact is gone from the cache, and an add-or-update for each pair
 * marked dirty. The second pass schedules an add-or-update for each cached contact that has no
 * stored pair. The cancelled flag is checked before each item, and notifyFinished is called both
 * when it is set and after both passes.
 */
package unnamed

import com.lanretix.android.cmail.db.WmcDatabase

internal class NabAddressBookCleanupTask : FinishableTask(NabRemoteTaskScheduler, null) {
    override val taskName: String = "AndroidWithNabAddressBookEventCleanupTask"

    override fun run() {
        UiLog.debug(taskName, "run", "")
        val timestamp = System.currentTimeMillis()
        val contactPairs: MutableList<ContactPair> =
            WmcDatabase.getInstance().backupStateDao.allBackupStates
        for (contactPair in contactPairs) {
            // A cancel mid-pass keeps whatever was already scheduled for earlier items.
            if (cancelled) {
                UiLog.trace(taskName, "handleCanceled", "Task canceled, returning now..")
                notifyFinished()
                return
            }
            val device: Contact? =
                AndroidContactsCacheManager.getInstance()
                    .getItemById(contactPair.androidContactId)
            // The dirty flag is only looked at when the contact still exists, so a missing, dirty
            // pair gets a delete only.
            if (device == null) {
                UiLog.trace(
                    taskName,
                    "run",
                    "Inconsistency found. $contactPair no longer exists"
                )
                NabRemoteTaskScheduler.scheduleDelete(contactPair.androidContactId)
            } else if (contactPair.isDirty) {
                UiLog.trace(taskName, "run", "Inconsistency found. $contactPair needs update")
                NabRemoteTaskScheduler.scheduleAddOrUpdate(contactPair.androidContactId)
            }
        }
        // For example, a pair for id 5 with no cached contact was handled above as a delete, while
        // a cached id 7 with no pair is caught here as an add.
        val nabContacts = AndroidContactsCacheManager.getInstance().itemsById.values
        for (item in nabContacts) {
            if (cancelled) {
                UiLog.trace(taskName, "handleCanceled", "Task canceled, returning now..")
                notifyFinished()
                return
            }
            val contactPair =
                WmcDatabase.getInstance().backupStateDao.findPairById(item.id)
            if (contactPair == null) {
                UiLog.trace(
                    taskName,
                    "run",
                    "Inconsistency found. " + item.id.toString() + " is missing"
                )
                NabRemoteTaskScheduler.scheduleAddOrUpdate(item.id)
            }
        }
        UiLog.trace(
            taskName,
            "run",
            "Time spent: " + (System.currentTimeMillis() - timestamp)
        )
        notifyFinished()
    }
}
