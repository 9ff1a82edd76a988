package unnamed

import com.dortatra.wcl.URI

/**
 * Waits for the capabilities of a number dialed for a chat: once they are fetched, the progress
 * dialog goes away and the chat with the number starts.
 */
class ChatClickActionListener(private val fragment: DialerFragment, private val number: String) : ExtendedCallback {

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        UiLog.debug(fragment.logTag, "CHAT.onCapabilitiesUpdate", "number=$number")
        fragment.runOnUiThread(Runnable {
            // The dialer may be gone by the time the fetch ends; then the chat is not opened.
            if (!FragmentUtils.isFragmentAlive(fragment)) {
                return@Runnable
            }
            WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.CALLS_FETCHING_CHAT_CAPABILITIES")
            fragment.startChatAction(uri)
        })
    }
}
