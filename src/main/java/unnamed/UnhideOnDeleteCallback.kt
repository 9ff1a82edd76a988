/*
 * Routes photo results to target, and when a chat loads with no messages, marks that chat as no
 * longer hidden.
 */
package unnamed

import com.lanretix.android.cmail.media.camera.PhotoCamera
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI
import java.util.Collections

class UnhideOnDeleteCallback(val target: Any?) : HistoryAPI.ChatLoadedCallback, PhotoCamera.ResultCallback {

    override fun onPhotoReady(uri: String?) {
        (target as PhotoCamera.ResultCallback?)?.onPhotoReady(uri)
    }

    override fun onChatLoaded(list: MutableList<HistoryEntry>?) {
        (target as BaseChatFragment).run {
            // A null list and an empty list both count as all messages deleted.
            if (ListUtils2.isNullOrEmpty(list)) {
                UiLog.debug(logTag, "checkUnhideOnDelete.runnable.loadChat", "all messages were deleted... unhiding uri=$chatUri")
                // False here unhides the chat.
                HiddenConversationsManager.setConversationsHidden(null, Collections.singletonList(chatUri), false)
            }
        }
    }
}
