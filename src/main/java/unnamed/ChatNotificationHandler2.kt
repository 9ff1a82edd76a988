package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI

internal class ChatNotificationHandler2 : AuthContext<ChatMessage>() {
    public override fun onMessageEvent(params: EventParams<out ChatMessage>) {
        val data: Any? = params.data
        // Group messages pass the sender to the junk check; one-to-one messages pass the peer.
        if (data is GroupChatMessage) {
            val message = data
            if (!JunkManager.isCheckDisabled()) {
                val from = message.from
                // Both branches pass the URI, its text form from toString(1), the content and the
                // timestamp in milliseconds as a string.
                val fromText = from.toString(1)
                val content = message.content
                val timestamp = message.timestamp.time.toString()
                JunkManager.checkMessage(from, fromText, content, timestamp, GroupChatMessageCallback(message))
            }
        } else {
            val message = data as ChatMessage
            if (!JunkManager.isCheckDisabled()) {
                val peer = message.peer
                val peerText = peer.toString(1)
                val content = message.content
                val timestamp = message.timestamp.time.toString()
                JunkManager.checkMessage(peer, peerText, content, timestamp, ChatMessageCallback())
            }
        }
    }

    override fun isIncoming(info: ChatMessage): Boolean {
        return info.incoming
    }

    override fun getConversationUri(info: ChatMessage): URI {
        // Group messages are keyed by the group chat URI; others by the peer.
        return if ((info is GroupChatMessage)) info.getGroupChatURI() else info.getPeer()
    }

    override fun isSuppressed(info: ChatMessage): Boolean {
        // Group messages are never suppressed; one-to-one messages are suppressed when their tech
        // is supported.
        return if ((info is GroupChatMessage)) false else TechUtils.isSupportedTech(
            info.getTech()
        )
    }
}
