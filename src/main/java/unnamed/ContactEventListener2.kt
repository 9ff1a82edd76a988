/*
 * Adapts one target object to four callback interfaces. Each callback casts target to its own
 * expected type, so an instance works only for the interface that matches what it was built with.
 * When a contact removal fails, the listener queues a delayed re-delete and retries the failed
 * task; when it succeeds, the task is handed on to DeferredActionRunnable.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.SearchView
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI
import okhttp3.logging.HttpLoggingInterceptor

class ContactEventListener2(
    @JvmField val target: Any?
) : NABAPI.ContactRemovedCallback,
    SearchView.OnCloseListener,
    HttpLoggingInterceptor.Logger, View.OnClickListener {

    override fun log(s: String) {
        val options: PinningOptions = target as PinningOptions
        UiLog.debug(options.owner, "log", s)
    }

    override fun onClick(view: View) {
        (target as ContactsListFragment).onClick(view)
    }

    /**
     * Finishes the hosting activity and returns true to mark the close as handled; the fragment
     * must still be attached to an activity.
     */
    override fun onClose(): Boolean {
        (target as StoreListFragment2<*>).activity!!.finish()
        return true
    }

    override fun onContactRemoved(e: NABDefinitions.NABError?, i: Int) {
        val task: ContactDeleteTask = target as ContactDeleteTask
        UiLog.debug(
            "AndroidWithNabAddressBookEventDeleteContactTask",
            "handleOnContactRemoved",
            "error=$e; contactId=$i"
        )
        if (e != NABDefinitions.NABError.ERROR_NONE) {
            val contact: Contact? = ContactManager.getInstance().getContactById(task.contactId)
            // A new delete is queued only when the contact is already gone locally, but the failed
            // task retries in either case.
            if (contact == null) {
                LogHelper.debug(
                    task.contactId,
                    "Rescheduling contact delete ",
                    "AndroidWithNabAddressBookEventDeleteContactTask",
                    "handleOnContactRemoved"
                )
                // The new count is one more than the task's recorded retry value, or 1 when there
                // is no retry info. For example, a recorded value of 2 gives 3 and a delay of
                // 30000 ms.
                val retriesCount: IntHolder = IntHolder(
                    (if (task.retryInfo != null) task.retryInfo!!.value else 0) + 1
                )
                // Each retry waits ten seconds longer than the previous one
                NabRemoteTaskScheduler.enqueueRetry(
                    retriesCount,
                    NabRemoteTaskScheduler.DelayedTask.DelayedTaskBuilder("NabRemoteTaskScheduler.DELETE." + task.contactId)
                        .apply { delayMillis = 10000L * retriesCount.value }
                        .setPriority(1)
                        .setStrand(Strand.StrandFactory.getOrCreate("NabRemoteTaskScheduler"))
                        .setRunnable(ContactDeleteTask(NabRemoteTaskScheduler, retriesCount).apply {
                            contactId = task.contactId
                        })
                        .build()
                )
            }
            task.scheduleRetry()
            return
        }
        // On success, the result is handed to DeferredActionRunnable case 0 as a new task with
        // owner id 1.
        val taskBuilder: WmcTask.TaskBuilder =
            WmcTask.TaskBuilder("AndroidWithNabAddressBookEventDeleteContactTask.handleOnContactRemoved")
        taskBuilder.priority = 1
        taskBuilder.setRunnable(DeferredActionRunnable(task, 0))
        SettingAction.submitTask(taskBuilder)
    }
}
