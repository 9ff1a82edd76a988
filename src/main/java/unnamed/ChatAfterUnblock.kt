package unnamed

import com.dortatra.wcl.URI

/**
 * Opens the chat from the dialer once the peer, blocked when the chat was asked for, has been
 * unblocked.
 */
class ChatAfterUnblock(private val fragment: DialerFragment) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(fragment.logTag, "startChatAction.onUnblocked", "uri=$chatbotUri success=$addedToBlackList")
        // A failed unblock leaves the peer blocked, so no chat is opened.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.startChatAction(chatbotUri) })
        }
    }
}
