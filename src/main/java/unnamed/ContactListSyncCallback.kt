/*
 * Receives the result of adding a batch of contacts for ReplaceAllContactsTask. Unless the task is
 * cancelled, a size mismatch or any error retries the same batch at the same index. Success
 * instead queues a runnable that pairs the local contacts with the added ones.
 */
package unnamed

import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI

class ContactListSyncCallback(
    val owner: ReplaceAllContactsTask,
    val nabContacts: ArrayList<NABContact>,
    val contacts: ArrayList<Contact>,
    val index: Int
) : NABAPI.ContactListChangedCallback {

    override fun onContactListChanged(error: NABDefinitions.NABError, contactsAdded: List<NABContact>) {
        val msg = "error=" + error + " added=" + contactsAdded.size
        val taskName = owner.taskName
        UiLog.debug(taskName, "handleContactListChanged", msg)
        // Once the owner reports cancellation, neither a retry nor an insert is queued.
        if (!owner.handleCanceled()) {
            // The count is checked against contacts, not nabContacts. For example, 5 contacts with
            // 4 added triggers a retry even when the error is ERROR_NONE.
            if (contacts.size != contactsAdded.size) {
                UiLog.error(
                    taskName, "handleContactListChanged",
                    "Wrong number of cachedContacts added. nabContacts.size=" + contacts.size +
                            " contactsAdded.size= " + contactsAdded.size
                )
                owner.scheduleRetry(index, nabContacts, contacts)
            } else if (error != NABDefinitions.NABError.ERROR_NONE) {
                owner.scheduleRetry(index, nabContacts, contacts)
            } else {
                // The runnable receives both lists and 0, and runs as a priority-1 task named
                // after the owner.
                SettingAction.submitTask(
                    WmcTask.TaskBuilder(taskName + ".handleContactListChanged")
                        .setPriority(1)
                        .setRunnable(ContactPairsInsertRunnable(contacts, owner, 0, contactsAdded))
                )
            }
        }
    }
}
