/*
 * Relays chat list loads and peer operation results; receiver and extra hold different things per
 * callback.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.PeerAPI

class ChatListRelay(val receiver: Any?, val extra: Any?) : PeerAPI.PeerOperationCallback, ChatListEntriesLoadedListener {
    override fun onChatListLoaded(tempCopy: MutableList<URI?>?) {
        // Requires receiver to be a FilterChatListController; the list goes to a queued
        // ChatbotChangeTask first, then to extra if it is a listener.
        val controller = receiver as FilterChatListController
        with(WmcTask.TaskBuilder("FilterChatListController.processChatListLoaded")) {
            priority = 6
            strand = Strand.StrandFactory.getOrCreate("FilterChatListController")
            runnable = ChatbotChangeTask(controller, tempCopy)
            SettingAction.submitTask(this)
        }
        (extra as ChatListEntriesLoadedListener?)?.onChatListLoaded(tempCopy)
    }

    override fun onOperationFinished(
        uri: URI?,
        pending: Boolean
    ) {
        (receiver as BlackListListener?)?.onPinUpdated(uri, pending)
        // Here extra must be a URI or null.
        COMLibApp.comLibCoreInstance().apis().peer().historySetPinned(null, extra as URI?, false)
    }
}
