/*
 * Minimal controller for undelivered chat messages: junk events are ignored, the peer serves as
 * the URI, and no message counts as outgoing.
 */
package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.URI

class UndeliveredMessageHandler : CalendarBuilderBase<ChatMessage>() {
    override fun handleJunk(params: EventParams<out ChatMessage>) {

    }

    override fun getUri(info: ChatMessage): URI {
        return info.peer
    }

    override fun isOutgoing(info: ChatMessage): Boolean {
        return false
    }
}
