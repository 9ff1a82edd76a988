package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

/**
 * Loads the entry whose message info was asked for on a chat screen and shows its delivery info,
 * as the media preview's info action does.
 */
class MessageInfoLoadedCallback(val fragment: MediaExchangeFragment) : HistoryAPI.ChatLoadedCallback {

    override fun onChatLoaded(list: List<HistoryEntry>) {
        val entry = list.firstOrNull()
        if (entry == null) {
            UiLog.warn(fragment.logTag, "doShowMessageInfo.loadEntriesIds", "No history entry found!")
            return
        }
        fragment.runOnUiThread(Runnable {
            ConversationUtils.handleHistoryEntryAction(fragment, fragment.contactUri, entry, 0)
        })
    }
}
