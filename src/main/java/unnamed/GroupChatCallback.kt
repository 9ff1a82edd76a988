package unnamed

import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.GroupChatAPI

/**
 * Hands the message of a group chat send to the conversation message callback, so one callback
 * serves single and group chat sends.
 */
class GroupChatCallback(private val callback: ConversationAPI.MessageCallback?) : GroupChatAPI.SendMessageCallback {

    override fun onMessageSent(groupChatMessage: GroupChatMessage) {
        callback?.onMessage(groupChatMessage)
    }
}
