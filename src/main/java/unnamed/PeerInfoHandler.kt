/*
 * Specializes CalendarBuilderBase for group chats: junk events are ignored, the URI is the chat's
 * own uri, and every event counts as outgoing.
 */
package unnamed

import com.dortatra.wcl.URI

class PeerInfoHandler : CalendarBuilderBase<GroupChatData>() {

    override fun handleJunk(params: EventParams<out GroupChatData>) {
    }

    override fun getUri(data: GroupChatData): URI {
        return (data as GroupChatData).uri
    }

    override fun isOutgoing(data: GroupChatData): Boolean {
        data as GroupChatData
        return true
    }
}
