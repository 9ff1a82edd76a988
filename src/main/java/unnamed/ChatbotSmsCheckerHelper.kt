package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.URI

/**
 * Checks the peers of incoming messages whose number matches the chatbot short-code prefixes:
 * the chatbot known for such a peer is loaded, so chatbot change listeners learn about it. Peers
 * seen before the full config and the chatbot API are ready wait in [pendingPeers].
 */
class ChatbotSmsCheckerHelper(private val prefixFilter: PeerPrefixFilter) : RemoteConfig.AvailabilityListener {

    /** Peers queued until the full config and the chatbot API are ready. */
    val pendingPeers: MutableList<URI> = ArrayList()

    /** Service ids already requested; cleared when the chatbots manager resets. */
    val pendingChecks: MutableSet<String> = HashSet()

    /** Whether the peer's number is one of the chatbot short codes. */
    fun shouldDiscover(uri: URI): Boolean = prefixFilter.matches(uri.username)

    fun checkChatbotPeer(peer: URI, queueIfNotReady: Boolean) {
        if (!shouldDiscover(peer)) {
            return
        }
        processPendingPeer(peer, queueIfNotReady)
    }

    fun processPendingPeer(peer: URI, queueIfNotReady: Boolean) {
        val manager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
        if (!RemoteConfig.instance.isProvisioned || !manager.mIsChatbotApiReady) {
            if (queueIfNotReady) {
                synchronized(pendingPeers) {
                    if (!pendingPeers.contains(peer)) {
                        pendingPeers.add(peer)
                    }
                }
                UiLog.debug(TAG, "processPendingPeer", "Not ready, peer queued")
            }
            return
        }
        val serviceId = ChatbotUriConverter.uriToServiceId(peer)
        if (serviceId.isEmpty()) {
            UiLog.debug(TAG, "processPendingPeer", "No chatbot known for peer")
            return
        }
        synchronized(pendingChecks) {
            if (!pendingChecks.add(serviceId)) {
                return
            }
        }
        UiLog.debug(TAG, "getChatbotDetails", "serviceId=$serviceId")
        manager.mChatbotApi.requestChatbot(serviceId, ChatbotLoadCallback())
    }

    /** Once the full config is there, the queued peers are handled. */
    override fun onConfigurationUpdated(configuration: Configuration, isLocal: Boolean) {
        if (!RemoteConfig.instance.isProvisioned) {
            return
        }
        val task = PendingPeersTask(this)
        SettingAction.submitTask(
            WmcTask.TaskBuilder("$TAG.processPendingMessagePeers").apply { runnable = Runnable { task() } }
        )
    }

    companion object {
        private const val TAG = "ChatbotSmsCheckerHelper"
    }
}
