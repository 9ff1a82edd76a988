package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI
import java.util.concurrent.CountDownLatch

/**
 * Callback used by the single chat revoke logic. It receives the
 * RevokeHandler instance, the HistoryEntry, the URI of the conversation and a CountDownLatch.
 * It implements the DeleteHistoryCallback interface because we need to be notified when the
 * history delete operation is complete.
 */
class SingleChatRevokeResendCallback(
    /**
     * RevokeHandler instance.
     */
    @JvmField val revokeHandler: RevokeHandler?,
    /**
     * HistoryEntry related to this revoke handler instance.
     */
    @JvmField val entry: HistoryEntry?,
    /**
     * CountDownLatch.
     */
    @JvmField val latch: CountDownLatch?,
    /**
     * URI of the conversation.
     */
    @JvmField val uri: URI?
) : HistoryAPI.DeleteHistoryCallback {
    /**
     * ChatHistory instance.
     */
    @JvmField var pendingTask: ChatHistory? = null

    /**
     * Called when the history delete operation is complete. It decrements the latch value and
     * creates a task that notifies the result of the delete operation.
     *
     * @param success   The success status of the delete operation.
     */
    override fun onDeleteHistory(success: Boolean) {
        UiLog.debug(
            "SingleChatRevokeHandler",
            "processDeleteRevokeResendEntries.deleteEntry",
            "deleted entry=" + DebugStrings.historyEntryToString(entry) + " success=" + success
        )
        // The latch is counted down before the notify task is queued, so a waiting thread may
        // resume before the result notification runs.
        latch!!.countDown()
        val task = WmcTask.TaskBuilder("SingleChatRevokeHandler" + ".processDeleteRevokeResendEntriesNotify")
        // Priority 5 is given to the notify task when it is queued through
        // SettingAction.submitTask.
        task.setPriority(5)
        // The notifier carries the handler, URI, entry and success flag, so the outcome reaches
        // the revoke handler even when the delete failed.
        val notifier = HistoryEntryNotifier(revokeHandler, uri, entry, success)
        task.setRunnable(notifier)
        SettingAction.submitTask(task)
    }
}
