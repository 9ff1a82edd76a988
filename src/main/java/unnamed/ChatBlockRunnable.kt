package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Opens the chat from the calls log once the peer, blocked when the chat was asked for, has been
 * unblocked.
 */
class ChatBlockRunnable(private val fragment: CallsLogFragment) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        UiLog.debug(fragment.logTag, "action_chat.onUnblocked", "uri=$chatbotUri success=$addedToBlackList")
        if (!addedToBlackList) {
            return
        }
        fragment.runOnUiThread(Runnable {
            val activity = fragment.activity
            if (activity != null) {
                activity.startActivity(IntentCreator.createChatIntent(activity, chatbotUri, false, null, -1, false))
            }
        })
    }
}
