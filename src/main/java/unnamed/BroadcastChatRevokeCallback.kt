package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.BroadcastAPI

/**
 * Callback for revocation state changes of broadcast chat entries
 */
class BroadcastChatRevokeCallback(private val handler: Any?) : BroadcastAPI.EventEntryRevocationStateChangedCallback {

    override fun onEntryRevocationStateChanged(
        broadcastUri: URI, messageId: Int, participant: URI,
        state: Boolean
    ) {
        // The cast throws if the handler is of another type; it is done before any logging or task
        // is queued.
        val revokeHandler = handler as BroadcastChatRevokeHandler
        UiLog.debug(TAG,
            "subscribe.subscribeEventFileRevocationStateChanged", "onFileEntryReadyToRevoke. " +
                    "message id=" + messageId + " broadcast uri=" + broadcastUri +
                    " participant=" + participant + " revoke state=" + state)
        val task = WmcTask.TaskBuilder(TAG + ".subscribe.onEntryRevocationStateChanged.2")
            .apply {
                priority = 6

                // One shared strand keeps revocation events in the order they arrive.
                strand = Strand.StrandFactory.getOrCreate(TAG)
                // The constraint holds the send back until the revoke handler allows it.
                constraint = RevokeConstraint(revokeHandler)
                runnable = DeferredSend(revokeHandler, broadcastUri, messageId, participant, state)
            }
        SettingAction.submitTask(task)
    }

    /**
     * Per-send report of the processing step: the handler is then the operation's state, whose
     * requester is told of the file's send as soon as its operation is created.
     */
    fun onSingleSendComplete(result: SendResult, extraInfo: String?) {
        @Suppress("UNCHECKED_CAST")
        (handler as BaseFileOperationState<ResultAttachment>).data!!.onIdentityChanged(result, extraInfo)
    }

    companion object {
        private const val TAG = "BroadcastChatRevokeHandler"
    }
}
