/*
 * Pushes one cached local contact to the remote address book. It either updates the contact's
 * paired remote record or adds the contact as new, and it schedules a fresh copy of itself with a
 * growing delay when an error is reported. contactId must be set before run. The remote callbacks
 * are given this task, and handleError builds a new task carrying the same id and an incremented
 * retry count.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.NABContact
import com.dortatra.wcl.NABDefinitions

class ContactTaskBase(l: SimpleCallback, o: IntHolder?) : FinishableTask(l, o) {
    override val taskName: String
        get() = "AndroidWithNabAddressBookEventAddOrUpdateContactTask"
    var contactId: Long = 0

    override fun run() {
        val c = contactId
        UiLog.debug(taskName, "run", "contactId=$c")

        val contact: Contact? = AndroidContactsCacheManager.getInstance().getItemById(c)
        // A contact missing from the cache ends the task at once through notifyFinished, and
        // nothing is sent.
        if (contact == null) {
            UiLog.warn(taskName, "run", "Contact with id=$c doesn't exist in our cache, ignoring..")
            notifyFinished()
            return
        }
        val stream = ContactsCacheMapper.openThumbnailInputStream(contact.id)
        val nabContact: NABContact = NABContactFactory.createContactWithStreamPicture(contact, stream)

        val m = WmcDatabase.getInstance().getBackupStateDao().findPairById(contact.id)

        // A stored pairing is reused only when its remote id is paired with exactly one local
        // contact. If it is shared, this contact's mapping is deleted and the contact is added as
        // new.
        if (m != null) {
            val l = WmcDatabase.getInstance().getBackupStateDao().findPairsByNabContactId(m.nabContactId)
            if (l.size == 1) {
                LogHelper.debug(c, "Updating contact, id=", taskName, "run")

                nabContact.setId(m.nabContactId.toInt())
                COMLibApp.comLibInstance().apis().nab()
                    .updateContact(ContactChangedHandler(this, contact), nabContact)
                
                // Returns without calling notifyFinished here; the update callback holds this
                // task.
                return
            } else {
                UiLog.debug(
                    taskName, "run",
                    "Deleting contact pair mapping for id=$c"
                )
                WmcDatabase.getInstance().getBackupStateDao().deleteByContactId(c)
            }
        }
        
        UiLog.debug(taskName, "run", "Adding contact!")
        COMLibApp.comLibInstance().apis().nab()
            .addContact(AddOrUpdateContactCallback(this, contact), nabContact)
    }

    /**
     * Returns false for ERROR_NONE and true for any other error. A retry is scheduled only if the
     * contact still exists in the contact manager.
     */
    fun handleError(e: NABDefinitions.NABError): Boolean {
        if (e == NABDefinitions.NABError.ERROR_NONE) {
            return false
        }
        
        val c = contactId
        val contact = ContactManager.getInstance().getContactById(c)
        if (contact != null) {
            
            LogHelper.debug(c, "Contact not added/updated, rescheduling a retry. id=", taskName, "handleError")
            // The taskStrand value counts prior attempts, and null means none. For example, with 2
            // prior retries the new task carries 3 and waits 30000 ms.
            val retries = taskStrand?.value ?: 0
            val nextRetry = IntHolder(retries + 1)

            // Retry after 10 seconds per attempt made so far
            val t = NabRemoteTaskScheduler.DelayedTask.DelayedTaskBuilder(
                "NabRemoteTaskScheduler.ADD_UPDATE.$c"
            )
            t.delayMillis = (retries + 1) * 10000L
            t.priority = 1
            t.strand = Strand.StrandFactory.getOrCreate("NabRemoteTaskScheduler")
            t.runnable = ContactTaskBase(
                NabRemoteTaskScheduler,
                nextRetry
            ).also { it.contactId = c }
            NabRemoteTaskScheduler.enqueueRetry(nextRetry, t.build())
        }

        return true
    }
}
