/*
 * Value type pairing a chat URI with its participant URIs; equality and hash use both fields, so
 * the same chat with a reordered list compares unequal.
 */
package unnamed

import com.dortatra.wcl.URI

class ChatParticipants(val chat: URI, val list: List<URI>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatParticipants

        if (chat != other.chat) return false
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chat.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatParticipants(chat=$chat, list=$list)"
    }
}
