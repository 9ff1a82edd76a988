/*
 * Sends incoming chat messages to JunkManager for junk validation and answers per-message
 * questions about direction, address and spam eligibility. handleJunk treats group messages and
 * one-to-one messages differently: group messages are identified by their sender and get a
 * GroupChatUriListener, while other messages use their peer and an UndeliveredElementHandler. Both
 * paths pass the address, its text form, the content and the timestamp's time value as text. Both
 * paths do nothing while JunkManager reports its content provider as stopped.
 */
package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.URI

class ChatMessageJunkHandler : CalendarBuilderBase<ChatMessage>() {
    public override fun handleJunk(params: EventParams<out ChatMessage>) {
        val data: Any? = params.value
        if (data is GroupChatMessage) {
            val message = data
            if (!JunkManager.isContentProviderStopped) {
                val from = message.from
                val fromText = from.toString(1)
                val content = message.content
                val timestamp = message.timestamp.time.toString()
                JunkManager.validateMessage(GroupChatUriListener(message), from, fromText, " ", content, timestamp)
            }
        } else {
            // Any value that is not a group message is cast to ChatMessage, so a null value or
            // another type throws here.
            val message = data as ChatMessage
            if (!JunkManager.isContentProviderStopped) {
                val peer = message.peer
                val peerText = peer.toString(1)
                val content = message.content
                val timestamp = message.timestamp.time.toString()
                JunkManager.validateMessage(UndeliveredElementHandler(), peer, peerText, " ", content, timestamp)
            }
        }
    }

    override fun isOutgoing(info: ChatMessage): Boolean {
        return info.incoming
    }

    override fun getUri(info: ChatMessage): URI {
        // Group messages are addressed by their group chat URI; every other message is addressed
        // by its peer.
        return if ((info is GroupChatMessage)) info.getGroupChatURI() else info.getPeer()
    }

    /**
     * Group messages are never spam candidates; one-to-one messages are candidates only when
     * TechUtils supports their tech.
     */
    override fun isSpamInfo(info: ChatMessage): Boolean {
        return if ((info is GroupChatMessage)) false else TechUtils.isSupportedTech(
            info.getTech()
        )
    }
}
