/*
 * Sends the device's contacts as the full NAB contact list through replaceContactList, either
 * freshly converted from ContactManager or reused from retry info. Conversion stops early when the
 * task is cancelled, and the completion callback fires at most once, on either the cancel path or
 * the send path. scheduleRetry queues a new task that carries the converted lists with a longer
 * delay, then marks this one finished.
 */
package unnamed

import com.lanretix.android.cmail.contacts.ContactManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.NABContact

class ReplaceAllContactsTask(
    onTaskFinishedHandler: SimpleCallback,
    retryInfo: ReplaceAllTaskRetryInfo? = null,
    completionCallback: ReplaceAllCompletionCallback? = null,
) : FinishableTask(onTaskFinishedHandler, retryInfo) {
    /**
     * Cleared after each invocation, so neither handleCanceled nor run calls it twice.
     */
    @JvmField
    var completionCallback: (() -> Unit)? = completionCallback

    override val taskName = "AndroidWithNabAddressBookEventReplaceAllContactsTask"

    /**
     * Returns true once cancelled, after notifying completion and finish, so the caller must
     * return immediately.
     */
    fun handleCanceled(): Boolean =
        if (cancelled) {
            UiLog.debug(taskName, "handleCanceled", "Task was canceled returning now..")
            completionCallback?.invoke()
            completionCallback = null
            notifyFinished()
            true
        } else {
            false
        }

    fun scheduleRetry(
        contactsOwnerIdToIgnore: Int,
        allNabContacts: ArrayList<NABContact>,
        allDeviceContactsPreApiValidation: ArrayList<Contact>,
    ) {
        // With no earlier count, the first retry gets count 1.
        val previousRetryCount: Int = taskStrand?.value ?: 0
        val scheduler = NabRemoteTaskScheduler
        val retryCount = previousRetryCount + 1
        val retryInfo =
            ReplaceAllTaskRetryInfo(
                allNabContacts,
                allDeviceContactsPreApiValidation,
                retryCount,
                contactsOwnerIdToIgnore,
            )
        // Retry 1 waits 10000 ms and retry 3 waits 30000 ms.
        val builder = NabRemoteTaskScheduler.DelayedTask.DelayedTaskBuilder("NabRemoteTaskScheduler.REPLACE_ALL")
        // Delay grows linearly with each retry attempt
        builder.delayMillis = retryCount * 10000L
        builder.strand = Strand.StrandFactory.getOrCreate("NabRemoteTaskScheduler")
        builder.runnable = ReplaceAllContactsTask(scheduler, retryInfo)
        NabRemoteTaskScheduler.enqueueRetry(retryInfo, builder.build())
        // This task is done once the retry is queued, and the retry runs as a separate task
        // instance.
        notifyFinished()
    }

    override fun run() {
        val allNabContacts: ArrayList<NABContact>
        val allDeviceContactsPreApiValidation: ArrayList<Contact>
        val contactsOwnerIdToIgnore: Int

        val retryInfo = taskStrand as ReplaceAllTaskRetryInfo?
        if (retryInfo != null && retryInfo.contactCount == ContactManager.getInstance().getVersion()) {
            val replaceAllTaskRetryInfo = taskStrand as ReplaceAllTaskRetryInfo

            allNabContacts = replaceAllTaskRetryInfo.nabContacts
            allDeviceContactsPreApiValidation = replaceAllTaskRetryInfo.localContacts
            contactsOwnerIdToIgnore = replaceAllTaskRetryInfo.contactCount
        } else {
            allNabContacts = ArrayList()
            allDeviceContactsPreApiValidation =
                ArrayList(
                    ContactManager.getInstance().getItems() as Collection<Contact>,
                )
            contactsOwnerIdToIgnore = ContactManager.getInstance().getVersion()
            for (deviceContact in allDeviceContactsPreApiValidation) {
                // Checked before each conversion, so a cancel skips the remaining contacts and the
                // replaceContactList call.
                if (handleCanceled()) return

                val nabContact: NABContact =
                    NABContactFactory.createContactWithStreamPicture(deviceContact, ContactsCacheMapper.openThumbnailInputStream(deviceContact.id))
                allNabContacts.add(nabContact)
            }
        }

        UiLog.debug(
            taskName,
            "run",
            "Nab contacts ready: size=${allNabContacts.size}",
        )
        // Runs before replaceContactList is called, not when it completes.
        completionCallback?.invoke()
        completionCallback = null
        COMLibApp
            .comLibInstance()
            .apis()
            .nab()
            .replaceContactList(
                ContactListSyncCallback(
                    this,
                    allNabContacts,
                    allDeviceContactsPreApiValidation,
                    contactsOwnerIdToIgnore,
                ),
                allNabContacts,
            )
    }
}
