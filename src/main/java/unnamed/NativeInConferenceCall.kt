/*
 * Represents a native dialer conference call. It reuses the NativeInCall fields, with incoming
 * fixed to false, and adds a participant list that can be modified while it is iterated.
 */
package unnamed

import android.telecom.Call
import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArrayList

class NativeInConferenceCall(
        override val id: String,
        override val call: Call,
        override val slotId: Int,
        override val isMuted: Boolean,
        override val callState: Int,
        override val mediaStatus: Int,
        override val timestamp: Long,
        override val uri: URI?,
        val participants: CopyOnWriteArrayList<InCallParticipant>
) : NativeInCall(id, call, slotId, false, isMuted, callState, mediaStatus, timestamp, uri) {

    // A conference leg from the native dialer is never reported as incoming
    override val isIncoming: Boolean = false

    /**
     * Fixed label that distinguishes conference legs from single native calls.
     */
    override val stateLabel: String = "NativeInConference"

    /**
     * Requires the other object to be a NativeInConferenceCall too, then defers to the parent
     * comparison. Participants are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is NativeInConferenceCall)
            return false

        return super.equals(other)
    }

    /**
     * Combines the parent hash with the id's hash using the usual multiply-by-31 step. toString
     * below also leaves out participants.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "NativeInConference id=$id" +
                "call=$call" +
                ", isIncoming=$isIncoming" +
                ", isMuted=$isMuted" +
                ", slotId=$slotId" +
                ", callState=$callState" +
                "MediaStatus=$mediaStatus" +
                ", isVideo=${isVideo}" +
                ", uri=$uri"
    }
}
