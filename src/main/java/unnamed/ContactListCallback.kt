/*
 * Handles a loaded chat history: when no entries come back, the history of the peer URI held in
 * manager is unpinned through the peer API.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.HistoryAPI

class ContactListCallback(@JvmField val manager: Any?) :
    HistoryAPI.ChatLoadedCallback {

    override fun onChatLoaded(chat: List<HistoryEntry?>) {
        if (chat.isEmpty()) {
            // No entries for this peer: unpin its history
            COMLibApp.comLibCoreInstance()
                .apis()
                .peer()
                .historySetPinned(null, manager as URI?, false)
        }
    }
}
