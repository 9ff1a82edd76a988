package unnamed

import com.dortatra.wcl.URI

/**
 * Answer of the unblock dialog shown before a voice call from the chat details of a blocked peer:
 * once the peer is unblocked, the call goes on with the option and line identity that were chosen.
 */
class ChatUriListener(
    private val fragment: SingleChatDetailsFragment,
    private val voiceCallOption: Int,
    private val uri: URI,
    private val callLineIdentity: String?
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(fragment.logTag, "startVoiceCallAction.onUnblocked", "uri=$uri success=$addedToBlackList")
        // The flag tells that the unblocking went through; any other answer ends the call attempt.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.startVoiceCallAction(uri, callLineIdentity, voiceCallOption) })
        }
    }
}
