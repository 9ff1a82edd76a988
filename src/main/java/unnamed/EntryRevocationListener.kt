/*
 * Serves two callbacks for one target. A broadcast entry revocation change is traced and queued on
 * the target fragment's UI thread as an update task. Completion submits a named task that runs
 * MultiTaskRunnable6 with kind 6.
 */
package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * Handles broadcast entry revocation state changes and submits the resize options task.
 */
class EntryRevocationListener(val target: Any?) : BroadcastAPI.EventEntryRevocationStateChangedCallback, ProcessCallback {
    override fun onEntryRevocationStateChanged(uri: URI?, messageId: Int, participantUri: URI?, revoked: Boolean) {
        (target as BroadcastRevokeEntriesFragment).also { getMessageRevocationStateChangedCallback(it, uri, messageId, participantUri, revoked) }
    }

    override fun onComplete() {
        // Both callbacks cast the same target, so it must be a BroadcastRevokeEntriesFragment for
        // revocation events and an OperationHolder for completion.
        SettingAction.submitTask(WmcTask.TaskBuilder("PreProcessor.processResizeOptions.1").setRunnable(MultiTaskRunnable6(target as OperationHolder, 6)))
    }

    private fun getMessageRevocationStateChangedCallback(broadcastFragment: BroadcastRevokeEntriesFragment, broadcastUri: URI?, messageId: Int, participantUri: URI?, revoke: Boolean) {
        UiLog.trace(broadcastFragment.logTag, "getMessageRevocationStateChangedCallback", "broadcastUri = $broadcastUri messageId: $messageId participantURI: $participantUri revoke:$revoke")
        broadcastFragment.runOnUiThread(BroadcastRevokeEntryUpdateTask(broadcastFragment, participantUri, messageId, revoke))
    }
}
