package unnamed

import android.telecom.Call
import com.dortatra.wcl.URI

/**
 * The state values are copied into private fields and returned by the overrides, so they reflect
 * construction time, not the live Call.
 */
internal class NativeCall(
    private val id: String, private val call: Call,
    _slotId: Int,
    _isIncoming: Boolean,
    _isMuted: Boolean,
    _callState: Int,
    private val mediaStatus: Int,
    private val startTime: Long,
    private val uri: URI?
) :
    NativeInCall(
        id,
        call,
        _slotId,
        _isIncoming,
        _isMuted,
        _callState,
        mediaStatus,
        startTime,
        uri
    ) {
    private val slotId: Int
    private val isIncoming: Boolean
    private val isMuted: Boolean
    private val callState: Int
    private val callType = "NativeInCall"
    override fun getId(): String {
        return id
    }

    override fun getCall(): Call {
        return call
    }

    override fun getUri(): URI? {
        return uri
    }

    override fun getSlotId(): Int {
        return slotId
    }

    override fun isIncoming(): Boolean {
        return isIncoming
    }

    override fun isMuted(): Boolean {
        return isMuted
    }

    override fun getCallState(): Int {
        return callState
    }

    override fun getMediaStatus(): Int {
        return mediaStatus
    }

    override fun getTimestamp(): Long {
        return startTime
    }

    override fun getStateLabel(): String {
        return callType
    }

    /**
     * Builds the caller id from the number held by the Call, carrying this call's slot.
     */
    fun buildCallerId(): Peer {
        val _msisdn = CallUtils.getCallNumber(call)
        val builder: Peer.Builder = Peer.Builder(_msisdn)
        builder.setSlotId(slotId)
        // An "anonymous" number also gets service code "31" on the peer.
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

    /**
     * Only another NativeCall can be equal; a plain NativeInCall with the same data is not.
     */
    override fun equals(o: Any?): Boolean {
        return if (o !is NativeCall) {
            false
        } else super.equals(o)
    }

    override fun hashCode(): Int {
        // Adds the id to the parent hash, so equal calls need equal ids as well as equal parent
        // state.
        return super.hashCode() * 31 + id.hashCode()
    }

    init {
        slotId = _slotId
        isIncoming = _isIncoming
        isMuted = _isMuted
        callState = _callState
    }
}
