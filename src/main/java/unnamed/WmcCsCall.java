/*
 * Adapts a library Call to the Call2 interface. Most queries are answered live from the wrapped
 * call; the state and answer time are captured once, at construction. The call's direction,
 * technology, hold status and disconnect reason are mapped to Call2's int and boolean results. The
 * call type is always unknown, and the call is never a conference. Only getStatus works from the
 * captured state, so once the call moves on it can disagree with isConnected and the similar live
 * checks.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class WmcCsCall extends Call2 {

    public final Call call;

    /**
     * Snapshot of the state at construction; only getStatus reads it.
     */
    public final Call.State state;

    /**
     * Used only by toString in this class.
     */
    public final long callAnswered;

    public WmcCsCall(@NonNull Call call, long callAnswered) {
        this.call = call;
        this.state = call.getState();
        this.callAnswered = callAnswered;
    }

    @Override
    public final boolean isAudioIdle() {
        // Idle means no media status at all, so either hold state counts as not idle.
        return this.call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_NONE;
    }

    @Override
    @NonNull
    public final CallDefinitions.CallType getCallType() {
        return CallDefinitions.CallType.CALLTYPE_UNKNOWN;
    }

    @Override
    @Call2.DirectionDef
    public final int getDirection() {
        // 1 for an incoming call, 0 for an outgoing one.
        return this.call.getIncoming() ? 1 : 0;
    }

    @Override
    @NonNull
    public final String getDisplayName() {
        return CallActionHelper.getCallDisplayName(this.call);
    }

    @Override
    public final int getCallVersion() {
        return 1;
    }

    @Override
    @NonNull
    public final List getParticipants() {
        Call call = this.call;
        // Since the call comes from a @NonNull parameter, this branch gives a one-element list
        // holding a participant built from getContact.
        if (call != null) {
            return ListUtils2.listOf(new WmcCallParticipant(getContact()));
        }
        return new ArrayList(0);
    }

    @Override
    public final Peer getContact() {
        // Rebuilt from the call's peer URI on every call.
        return PeerUtils.fromUri(this.call.getPeer());
    }

    @Override
    @Call2.Technology
    public final int getTechnology() {
        // TECH_VOIP maps to 1, TECH_CS to 2, and any other technology to 0.
        switch (this.call.getTech()) {
            case TECH_VOIP:
                return 1;
            case TECH_CS:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @NonNull
    public final URI getUri() {
        return this.call.getPeer();
    }

    @Override
    public final boolean isActive() {
        // Unknown, null, calling, ringing, connecting and connected all count as active; any other
        // state, such as disconnected, does not.
        switch (this.call.getState()) {
            case STATE_UNKNOWN:
            case STATE_NULL:
            case STATE_CALLING:
            case STATE_RINGING:
            case STATE_CONNECTED:
            case STATE_CONNECTING:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isEnded() {
        // Only null, calling and ringing count as not ended. STATE_UNKNOWN, STATE_CONNECTING and
        // STATE_CONNECTED fall through to the default and return true.
        switch (this.call.getState()) {
            case STATE_NULL:
            case STATE_CALLING:
            case STATE_RINGING:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final boolean isLocalHold() {
        return this.call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_LOCAL_HOLD;
    }

    @Override
    public final boolean isRemoteHold() {
        return this.call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_REMOTE_HOLD;
    }


    @NonNull
    @Override
    public final String getCallId() {
        // The string form of the wrapped call's id.
        return String.valueOf(this.call.getId());
    }

    /**
     * The status of the state captured at construction.
     */
    @Override
    @Call2.CallStatusDef
    public final int getStatus() {
        // Direction and hold are read live, but the state is the one captured in the constructor.
        return statusOf(this.state, this.call.getIncoming(), isOnHold());
    }

    @Override
    public final boolean isConnected() {
        return this.call.getState() == Call.State.STATE_CONNECTED;
    }

    @Override
    public final boolean isRinging() {
        return this.call.getState() == Call.State.STATE_RINGING;
    }

    @Override
    public final boolean isDisconnected() {
        return this.call.getState() == Call.State.STATE_DISCONNECTED;
    }

    /**
     * Disconnected because the connection was lost.
     */
    @Override
    public final boolean isDropped() {
        return isDisconnected() && this.call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CONNECTION_LOST;
    }

    /**
     * Disconnected because of a connection error.
     */
    @Override
    public final boolean isFailed() {
        return isDisconnected() && this.call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CONNECTION_ERROR;
    }

    /**
     * A single-peer call, see {@link #getParticipants()}.
     */
    @Override
    public final boolean isConference() {
        return false;
    }
    @Override
    public final boolean isVideoCall() {
        if (CallDefinitions.CallType.CALLTYPE_VIDEO == null) {
            return true;
        }
        if (CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY == null) {
            return true;
        }
        if (CallDefinitions.CallType.CALLTYPE_VIDEO_BREAKOUT == null) {
            return true;
        }
        return CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY_BREAKOUT == null;
    }

    public final String toString() {
        // The label spells the class as CSCall and prints fixed values for call type and mute,
        // neither of which this class tracks.
        StringBuilder sb = new StringBuilder("WmcCSCall{mDirection=");
        Call call = this.call;
        sb.append(call.getIncoming());
        sb.append(", mCall=");
        sb.append(DebugStrings.callToString(call));
        sb.append(", mCallAnswered=");
        sb.append(this.callAnswered);
        sb.append(", mCurrentCallType=null, mIsMute=false}");
        return sb.toString();
    }
}
