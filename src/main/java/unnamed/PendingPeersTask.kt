/*
 * Drains the queue of pending message peers held by ChatbotSmsCheckerHelper and passes each peer
 * to processPendingPeer. This happens only once provisioning is complete and the chatbot API is
 * ready. In any other state the list is left untouched and only log lines are written, so a later
 * run retries. The list is copied and cleared under its own lock, and the peers are processed
 * after the lock is released.
 */
package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.URI

/**
 * Handles the queued message peers once the full config and the chatbot API are ready.
 */
class PendingPeersTask(private val mPrefs: ChatbotSmsCheckerHelper) : () -> Unit {
    /**
     * Checks provisioning first, then chatbot API readiness; only when both hold is the list
     * drained.
     */
    override fun invoke() {
        if (!RemoteConfig.instance.isProvisioned) {
            UiLog.debug(TAG, "isReadyToProcessPendingMessagePeers", "Full config is not available")
            UiLog.debug(
                TAG, "${METHOD_PROCESS_PENDING}.doInBackground",
                "No ready yet to process pending message peers"
            )
        } else if ((ChatbotsManager.getInstance() as ChatbotsManagerImpl).mIsChatbotApiReady) {
            // Locks on the list object itself, so any code adding peers must lock the same object.
            // Copying and clearing in one locked block means a peer added meanwhile is neither
            // lost nor handled twice.
            val pendingPeersCopy: MutableList<URI> = synchronized(mPrefs.pendingPeers) {
                val pendingPeers = mPrefs.pendingPeers
                val copy: MutableList<URI> = ArrayList(pendingPeers.size)
                for (wcuri in pendingPeers) copy.add(wcuri)
                mPrefs.pendingPeers.clear()
                copy
            }
            if (pendingPeersCopy.isEmpty()) {
                UiLog.debug(TAG, "${METHOD_PROCESS_PENDING}.doInBackground", "No pending message peers")
            } else {
                LogHelper.debug(
                    pendingPeersCopy.size, "pendingMessagePeers=", TAG,
                    "${METHOD_PROCESS_PENDING}.doInBackground"
                )
                for (peerAddr in pendingPeersCopy) {
                    LogHelper.debug(
                        peerAddr, "Handling pending message peer=", TAG,
                        "${METHOD_PROCESS_PENDING}.doInBackground.forEach"
                    )
                    // Runs outside the lock, so a slow peer does not block new peers from being
                    // queued.
                    mPrefs.processPendingPeer(peerAddr, false)
                }
            }
        } else {
            // The API is not ready, so the list is kept intact for the next invocation.
            UiLog.debug(
                TAG, "isReadyToProcessPendingMessagePeers",
                "Chatbot API is not ready yet to be called"
            )
            UiLog.debug(
                TAG, "${METHOD_PROCESS_PENDING}.doInBackground",
                "No ready yet to process pending message peers"
            )
        }
    }

    companion object {
        private const val TAG = "ChatbotSmsCheckerHelper"
        private const val METHOD_PROCESS_PENDING = "processPendingMessagePeers"
    }
}
