/*
 * Receives the revoked history IDs for a chat URI and logs their count. It then hands them to a
 * TaskRunner3 submitted at priority 6 on the SingleChatRevokeHandler strand, gated by the
 * handler's active-chat constraint.
 */
package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class RevokedEntriesListener(
    val revokeHandler: RevokeHandler,
    val uri: URI?
) : HistoryAPI.RevokedEntriesCallback {
    override fun onRevokedEntriesLoaded(revokedEntries: MutableList<HistoryID>) {
        UiLog.debug(
            "SingleChatRevokeHandler",
            "loadRevokedMessagesForUri.loadRevokedEntries",
            "uri=" + this.uri + " revoke entries=" + revokedEntries.size
        )

        val task = WmcTask.TaskBuilder("SingleChatRevokeHandler.loadRevokedMessagesForUri.1")
        task.setPriority(6)
        task.setStrand(Strand.StrandFactory.getOrCreate("SingleChatRevokeHandler"))
        task.setConstraint(RevokeHandler.ActiveChatConstraint(revokeHandler))
        // The uri must be non-null by the time entries load; a null throws here inside the
        // callback, not when the listener is built.
        val runnable = TaskRunner3(
            this.revokeHandler, this.uri!!,
            2, revokedEntries
        )
        task.setRunnable(runnable)
        SettingAction.submitTask(task)
    }
}
