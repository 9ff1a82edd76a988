package unnamed

import com.lanretix.android.cmail.db.WmcDatabase
import com.dortatra.wcl.COMLibApp

/**
 * Deletes the NAB copy of a device contact that was deleted. retryInfo carries the attempts made
 * so far. ContactEventListener2 gets the NAB answer: on success DeferredActionRunnable (kind 0)
 * drops the contact's backup mapping and finishes the task; on failure it queues the retry itself
 * and then calls scheduleRetry.
 */
class ContactDeleteTask(l: SimpleCallback, o: IntHolder?) : FinishableTask(l, o) {
    override val taskName: String
        get() = "AndroidWithNabAddressBookEventDeleteContactTask"
    var contactId: Long = 0

    val retryInfo: IntHolder?
        get() = taskStrand

    override fun run() {
        val c = contactId
        UiLog.debug(taskName, "run", "contactId=$c")

        val m = WmcDatabase.getInstance().getBackupStateDao().findPairById(c)
        // Without a mapping the contact has no NAB copy, so there is nothing to delete.
        if (m == null) {
            UiLog.warn(taskName, "run", "Contact with id=$c has no NAB copy, ignoring..")
            notifyFinished()
            return
        }
        COMLibApp.comLibInstance().apis().nab().removeContact(ContactEventListener2(this), m.nabContactId.toInt())
    }

    /**
     * Ends this attempt; the retry, when one is needed, is already queued by then.
     */
    fun scheduleRetry() {
        notifyFinished()
    }
}
