/*
 * Base wrapper around an Android telecom Call that holds the identifying and state values captured
 * at construction. Video status and disconnect reason are read live from the call's details.
 * Subclasses supply a state label, which is logged when a disconnect code is not mapped. Equality
 * needs both id and call to match, while the hash uses only the call, which stays consistent with
 * equals.
 */
package unnamed

import android.telecom.Call
import android.telecom.DisconnectCause
import android.telecom.VideoProfile
import com.dortatra.wcl.URI

abstract class NativeInCall(
    id: String,
    call: Call,
    slotId: Int,
    isIncoming: Boolean,
    isMuted: Boolean,
    callState: Int,
    mediaStatus: Int,
    timestamp: Long,
    uri: URI?
) {

    open val id: String = id
    open val call: Call = call
    open val isIncoming: Boolean = isIncoming
    open val isMuted: Boolean = isMuted
    open val slotId: Int = slotId

    open val callState: Int = callState
    open val mediaStatus: Int = mediaStatus
    open val timestamp: Long = timestamp
    open val uri: URI? = uri

    /**
     * Missing details or an audio-only video state give false; any other video state counts as
     * video.
     */
    val isVideo: Boolean
        get() = if (call.details == null) {
            false
        } else !VideoProfile.isAudioOnly(call.details.videoState)


    val disconnectReason: Int
            get() {
                if (call.details == null) {
                    return 0
                }
                val disconnectCause = call.details.disconnectCause
                if (disconnectCause == null) {
                    return 0
                }
                // Maps telecom disconnect codes to numeric reasons: for example, LOCAL or REJECTED
                // gives 17 and BUSY gives 1. Missing details, a missing cause, and UNKNOWN,
                // REMOTE, MISSED or OTHER all give 0.
                return when (disconnectCause.code) {
                    DisconnectCause.UNKNOWN, DisconnectCause.REMOTE, DisconnectCause.MISSED, DisconnectCause.OTHER -> 0
                    DisconnectCause.ERROR, DisconnectCause.RESTRICTED, DisconnectCause.CONNECTION_MANAGER_NOT_SUPPORTED -> 6
                    DisconnectCause.LOCAL, DisconnectCause.REJECTED -> 17
                    DisconnectCause.CANCELED -> 3
                    DisconnectCause.BUSY -> 1
                    DisconnectCause.ANSWERED_ELSEWHERE -> 10
                    DisconnectCause.CALL_PULLED -> 7
                    else -> {
                        // An unlisted code is logged with the subclass state label and falls back
                        // to 0.
                        val state = stateLabel
                        LogHelper.warn(disconnectCause.code, "unexpected state=", state, "getDisconnectReason")
                        0
                    }
                }
            }

    abstract val stateLabel: String

    override fun equals(o: Any?): Boolean {
        if (o !is NativeInCall) {
            return false
        }
        return id == o.id && call == o.call
    }

    override fun hashCode(): Int {
        return call.hashCode()
    }

    override fun toString(): String {
        return "NativeInCall id=" + id + "call=" + call + ", isIncoming=" + isIncoming + ", isMuted=" + isMuted +
                ", slotId=" + slotId + ", callState=" + callState + "MediaStatus=" + mediaStatus +
                ", isVideo=" + isVideo + ", uri=" + uri
    }
}
