/*
 * Wraps an android.telecom.Call together with call details supplied by the caller. All values go
 * to the NativeInCall constructor, and copies are also kept here that the overriding getters
 * return. buildCallerId turns the call's number and slot into a Peer, and equals and hashCode add
 * a type check and the id on top of the parent's versions.
 */
package unnamed

import android.telecom.Call
import com.dortatra.wcl.URI

class NativeCall(
    private val callId: String, private val telecomCall: Call,
    _slotId: Int,
    _isIncoming: Boolean,
    _isMuted: Boolean,
    _callState: Int,
    private val callMediaStatus: Int,
    private val startTime: Long,
    private val callUri: URI?
) :
    NativeInCall(
        callId,
        telecomCall,
        _slotId,
        _isIncoming,
        _isMuted,
        _callState,
        callMediaStatus,
        startTime,
        callUri
    ) {
    /**
     * These four fields hold the constructor's underscore-prefixed values and are assigned in the
     * init block at the end.
     */
    private val callSlotId: Int
    private val incoming: Boolean
    private val muted: Boolean
    private val state: Int
    /**
     * stateLabel always reports this fixed text, whatever the call state is.
     */
    private val callType = "NativeInCall"
    override val id: String
        get() {
            return callId
        }

    override val call: Call
        get() {
            return telecomCall
        }

    override val uri: URI?
        get() {
            return callUri
        }

    override val slotId: Int
        get() {
            return callSlotId
        }

    override val isIncoming: Boolean
        get() {
            return incoming
        }

    override val isMuted: Boolean
        get() {
            return muted
        }

    override val callState: Int
        get() {
            return state
        }

    override val mediaStatus: Int
        get() {
            return callMediaStatus
        }

    override val timestamp: Long
        get() {
            return startTime
        }

    override val stateLabel: String
        get() {
            return callType
        }

    fun buildCallerId(): Peer {
        // The number is read from the wrapped Call through CallUtils, not from uri.
        val _msisdn = CallUtils.getCallNumber(call)
        val builder: Peer.Builder = Peer.Builder(_msisdn)
        builder.setSlotId(slotId)
        // Only the exact text "anonymous" gets the service code "31"; any other number builds a
        // Peer with only the number and slot.
        if ("anonymous" == _msisdn) {
            builder.setServiceCode("31")
        }
        return builder.build()
    }

    override fun toString(): String {
        val isVideo = isVideo
        return ("NativeInCall id=" + id + "call=" + call + ", isIncoming=" + isIncoming + ", isMuted="
                + isMuted + ", slotId=" + slotId + ", callState=" + callState + "MediaStatus=" + mediaStatus
                + ", isVideo=" + isVideo + ", uri=" + uri)
    }

    override fun equals(o: Any?): Boolean {
        // A plain NativeInCall is never equal from this side, even with the same data; two
        // NativeCall objects defer to the parent's comparison.
        return if (o !is NativeCall) {
            false
        } else super.equals(o)
    }

    override fun hashCode(): Int {
        // The parent's hash is multiplied by 31 before the id's hash is added, so the id changes
        // the result.
        return super.hashCode() * 31 + id.hashCode()
    }

    init {
        callSlotId = _slotId
        incoming = _isIncoming
        muted = _isMuted
        state = _callState
    }
}
