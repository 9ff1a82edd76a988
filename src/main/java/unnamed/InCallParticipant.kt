/*
 * Holds one call participant. Equality and hash use only `callId`, so participants with different
 * peer, state or media status but the same `callId` count as equal in sets and maps.
 */
package unnamed

class InCallParticipant(val state: Int, val mediaStatus: Int, val peer: Peer, val callId: String) {

    override fun toString(): String {
        return "InCallParticipant(callId=$callId, peer=$peer, state=$state, mediaStatus=$mediaStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (other !is InCallParticipant) {
            return false
        }
        return callId == other.callId
    }

    override fun hashCode(): Int {
        return callId.hashCode()
    }
}
