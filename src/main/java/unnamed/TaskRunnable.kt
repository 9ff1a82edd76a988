package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

class TaskRunnable(val kind: Int,
    val target: Any,
    val argument: Any) : Runnable {

    override fun run() {
        // The kind picks both the target type and the argument type; a mismatched pair fails with
        // ClassCastException when the task runs.
        when (kind) {
            0 -> {
                val suggestionsContainerManager = target as SuggestionsContainerManager
                for (uri in argument as MutableSet<URI>) {
                    suggestionsContainerManager.removeContact(uri)
                }
            }
            1 -> {
                val showNotWhiteListedDialogJob = target as ShowNotWhiteListedDialogJob
                WhitelistDialogs.showNotWhitelistedDialog(showNotWhiteListedDialogJob, argument as FileTransferInfo)
            }
            2 -> {
                val callsLogFragment = target as CallsLogFragment
                // The argument is passed through as an untyped set, so the fragment must accept
                // whatever entry type the poster used.
                callsLogFragment.onCallEntriesChanged(argument as MutableSet<*>)
            }
            3 -> {
                val recipientsController = target as ChatComposerRecipientsController
                recipientsController.finishLoading(argument as URI)
            }
            4 -> {
                val entriesDeletedJob = target as EntriesDeletedJob
                entriesDeletedJob.processEntriesDeleted(argument as MutableList<*>)
            }
            5 -> {
                val chatMessageDeletedRunnable = target as ChatMessageDeletedRunnable
                // Each deleted id is applied to every open chat and every notification, with
                // revoke marked false in both.
                for (id in argument as MutableList<HistoryID>) {
                    for (uri in chatMessageDeletedRunnable.currentChats.keys) {
                        chatMessageDeletedRunnable.updateRevokeEntry(uri, id, false)
                    }
                    for (uri in chatMessageDeletedRunnable.notifications.keys) {
                        chatMessageDeletedRunnable.updateNotificationRevokeEntry(uri, id, false)
                    }
                }
            }
            else -> {
                // Every unlisted kind is treated as a watchdog timeout, so a new kind without its
                // own branch is logged as a barking watchdog.
                val watchDog = target as WatchDog
                val task = argument as WmcTask
                LogFacade.instance.log(
                    watchDog.threadName, "bark",
                    "Woof! Task ${task.id} is taking more than ${watchDog.timeoutMillis} ms to finish")
            }
        }
    }
}
