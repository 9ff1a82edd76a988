/*
 * Holds a group chat participant whose equality and hash code depend only on uri, so entries that
 * differ only in admin flag or state are equal. uri is mutable, so changing it on an instance used
 * as a set element or map key breaks lookups.
 */
package unnamed

import com.dortatra.wcl.GroupChatParticipant
import com.dortatra.wcl.URI

class WmcGroupChatParticipant(var uri: URI, val isAdmin: Boolean, val state: GroupChatParticipant.GroupChatParticipantState) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as WmcGroupChatParticipant
        if (uri != other.uri) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "WmcGroupChatParticipant: uri=$uri, isAdmin=$isAdmin, state=$state"
    }

}
