/*
 * Connects three unrelated callbacks through one listener object, and the constructor mode matters
 * only when settings are reset. File transfer events are filtered by direction before being logged
 * and tracked. Each added group chat message is logged and then passed to
 * ChatManager.sendGroupChatMessage with a null second argument. The companion provides a static
 * verbose-log helper for fragments.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI

class FileTransferListener(
    @JvmField val mode: Int
) : GroupChatAPI.EventGroupChatMessageAddedCallback, ChatbotSettingsListener,
    ConversationAPI.EventFileTransferAddedCallback {

    // Mode 2 clears the MMS auto-accept preference; any other mode clears the typing notification setting.
    override fun onSettingsReset() {
        if (mode == 2) {
            // The early return keeps mode 2 from touching the per-peer settings removal below.
            PreferencesManager.getInstance(false).remove("mms_auto_accept_millis")
            return
        }
        // Clears the global preference first, then the same key from per-peer settings; the cast
        // throws if the manager instance is not a PeerSettingsManagerImpl.
        PreferencesManager.getInstance(false).remove("is_typing_notifications_enabled")
        (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).removePeerSettingsByKey(
            "is_typing_notifications_enabled"
        )
    }

    override fun onEventFileTransferAdded(file: FileTransferInfo) {
        // Outgoing transfers are dropped silently, with no log line and no tracker call.
        if (file.isIncoming()) {
            DebugLogger.logMessage(
                "New file: ",
                DebugStrings.fileTransferInfoToString(file),
                "UncheckedMessagesManager",
                "subscribeEvents.subscribeFileTransferAddedEvent"
            )
            UncheckedMessagesTracker.handleNewFileTransferMessage(file, 2)
        }
    }

    override fun onEventGroupChatMessageAdded(
        gcUri: URI?,
        groupChatMessage: GroupChatMessage
    ) {
        // gcUri is concatenated as is, so a null URI shows up in the log as the text null.
        UiLog.debug(
            "ChatManager",
            "subscribeNotifications.subscribeEventGroupChatMessageAdded",
            "handleOnEventGroupChatMessageAdded. gcUri=" + gcUri + " | " + DebugStrings.groupChatMessageToString(
                groupChatMessage
            )
        )
        ChatManager.sendGroupChatMessage(groupChatMessage, null)
    }

    companion object {
        @JvmStatic
        fun logFragment(fragment: Fragment?, message: String, tag: String?) {
            // StringBuilder appends null as text, so message "shown: " with a null fragment logs
            // "shown: null".
            Log.v(tag, StringBuilder(message).append(fragment).toString())
        }
    }
}
