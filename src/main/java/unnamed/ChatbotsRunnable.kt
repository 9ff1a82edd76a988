package unnamed

import com.dortatra.wcl.URI

/**
 * Second step of switching a chatbot conversation from anonymous to public: once the anonymous
 * token is deleted (StartAnonymizationCallback), the conversation is requested again as public
 * (anonymization mode 0) through ChatbotsManagerImpl.changeAnonymizationMode.
 *
 * [kind] 0 is that step and the only one posted; [fromChatbot] tells whether the change was asked
 * by the chatbot, and is passed on.
 */
class ChatbotsRunnable(
    private val manager: ChatbotsManagerImpl,
    private val uri: URI,
    private val fromChatbot: Boolean,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> manager.changeAnonymizationMode(0, uri, fromChatbot)
            else -> UiLog.reportAssertException(IllegalArgumentException("ChatbotsRunnable: unknown kind $kind"))
        }
    }
}
