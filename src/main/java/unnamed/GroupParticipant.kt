package unnamed

import com.dortatra.wcl.GroupChatParticipant
import com.dortatra.wcl.URI

/**
 * A participant of a cached group chat. Two entries are the same participant when their URIs
 * match, whatever their admin flag or state, so a set holds each participant once.
 */
class GroupParticipant(
    @JvmField var uri: URI,
    @JvmField val isAdmin: Boolean,
    @JvmField val state: GroupChatParticipant.GroupChatParticipantState
) {
    /** A participant counts as active once connected to the group chat. */
    val isActive: Boolean
        get() = state == GroupChatParticipant.GroupChatParticipantState.GCP_STATE_CONNECTED

    override fun equals(other: Any?): Boolean = other is GroupParticipant && uri == other.uri

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "GroupParticipant(uri=$uri, isAdmin=$isAdmin, state=$state)"
}
