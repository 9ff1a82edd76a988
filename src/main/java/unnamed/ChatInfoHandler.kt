/*
 * Forwards each group chat info result to ChatManager.sendGroupChatInfo unless the junk
 * controller's isAcceptable check returns true.
 */
package unnamed

import com.lanretix.android.cmail.chats.ChatManager

/**
 * Class that handles chat info changes
 */
class ChatInfoHandler : ChatInfoListener {

    override fun onResult(groupChatData: GroupChatData?) {
        // A null result ends here without sending anything.
        val chat = groupChatData ?: return
        val handler = ChatManager.groupRequestHelper
        val pendingRequest = handler.junkController.isAcceptable(chat)
        if (!pendingRequest) {
            ChatManager.sendGroupChatInfo(chat, null)
        }
    }
}
