/*
 * Adapts one engine Call to the app's Call2 model, mapping its state, media status, technology and
 * direction onto the int codes and booleans callers query. answeredAt is always 0 and quality
 * always 5. The call type is fixed at construction, while everything else is read from the wrapped
 * call on each query. Video checks go through isVideoCall, which uses the call type in states
 * NULL, CALLING and RINGING and the video media status in every other state.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing IP Call
 */
public final class IpCall extends Call2 {
    /**
     * Underlying call
     */
    public final Call call;
    /**
     * Call answer time
     */
    public final long answeredAt;
    /**
     * Current call type
     */
    public final CallDefinitions.CallType callType;
    /**
     * Call quality
     */
    public final int quality = 5;

    public IpCall(@NonNull Call call, @NonNull CallDefinitions.CallType callType) {
        this.call = call;
        this.callType = callType;
        answeredAt = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isAudioIdle() {
        // Only a status of none counts as idle; held audio, local or remote, is not idle.
        return (call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_NONE);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final CallDefinitions.CallType getCallType() {
        // A null callType reports CALLTYPE_UNKNOWN instead of null.
        return callType != null ? callType : CallDefinitions.CallType.CALLTYPE_UNKNOWN;
    }

    /**
     * {@inheritDoc}
     */
    @Direction
    @Override
    public final int getDirection() {
        // An incoming call maps to 1 and an outgoing one to 0.
        return call.getIncoming() ? 1 : 0;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getDisplayName() {
        return CallActionHelper.getCallDisplayName(call);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getCallVersion() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final List<WmcCallParticipant> getParticipants() {
        // The list is empty only when no call is wrapped; otherwise it holds exactly one
        // participant built from the peer.
        if (call == null) {
            return new ArrayList<>(0);
        }
        WmcCallParticipant participant = new WmcCallParticipant(getContact());
        return ListUtils2.listOf(participant);
    }

    @Override
    public final Peer getContact() {
        return PeerUtils.fromUri(call.getPeer());
    }

    /**
     * {@inheritDoc}
     */
    @Technology
    @Override
    public final int getTechnology() {
        // TECH_VOIP maps to 1, TECH_CS to 2, and any other technology to 0.
        switch (call.getTech()) {
            case TECH_VOIP:
                return 1;
            case TECH_CS:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final URI getUri() {
        return call.getPeer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isActive() {
        // Every listed state counts as active, including STATE_UNKNOWN and STATE_NULL; any other
        // state, such as STATE_DISCONNECTED, returns false.
        switch (call.getState()) {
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

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isEnded() {
        // Only NULL, CALLING and RINGING return false; every other state, STATE_CONNECTED
        // included, returns true.
        switch (call.getState()) {
            case STATE_NULL:
            case STATE_CALLING:
            case STATE_RINGING:
                return false;
            default:
                return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isLocalHold() {
        return call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_LOCAL_HOLD;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isRemoteHold() {
        return call.getAudioStatus() == Call.MediaStatus.MEDIASTATUS_REMOTE_HOLD;
    }

    /**
     * {@inheritDoc}
     */

    @NonNull
    @Override
    public final String getCallId() {
        return String.valueOf(call.getId());
    }

    @Override
    @CallStatusDef
    public final int getStatus() {
        // The status code comes from the inherited statusOf, fed with the state, the direction and
        // the hold flag.
        return statusOf(call.getState(), call.getIncoming(), isOnHold());
    }

    @Override
    public final boolean isConnected() {
        return call.getState() == Call.State.STATE_CONNECTED;
    }

    @Override
    public final boolean isRinging() {
        return call.getState() == Call.State.STATE_RINGING;
    }

    @Override
    public final boolean isDisconnected() {
        return call.getState() == Call.State.STATE_DISCONNECTED;
    }

    /**
     * Disconnected because the connection was lost.
     */
    @Override
    public final boolean isDropped() {
        return isDisconnected() && call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CONNECTION_LOST;
    }

    /**
     * Disconnected because of a connection error.
     */
    @Override
    public final boolean isFailed() {
        return isDisconnected() && call.getStateDisconnectedReason() == Call.DisconnectedStateReason.REASON_CONNECTION_ERROR;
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
        // While isEnded is false, the four video call types decide. Otherwise the video media
        // status decides, and active or held video, local or remote, counts as video.
        if (!isEnded()) {
            return (CallDefinitions.CallType.CALLTYPE_VIDEO == callType
                    || CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY == callType
                    || CallDefinitions.CallType.CALLTYPE_VIDEO_BREAKOUT == callType
                    || CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY_BREAKOUT == callType);
        } else {
            // Example: a call in STATE_CONNECTED with video on remote hold returns true here,
            // whatever callType is.
            switch (call.getVideoStatus()) {
                case MEDIASTATUS_ACTIVE:
                case MEDIASTATUS_LOCAL_HOLD:
                case MEDIASTATUS_REMOTE_HOLD:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Local video is sent while the video media is active or only held by the other side.
     */
    @Override
    public final boolean isLocalVideoEnabled() {
        Call.MediaStatus videoStatus = call.getVideoStatus();
        return isVideoCall() && (videoStatus == Call.MediaStatus.MEDIASTATUS_ACTIVE
                || videoStatus == Call.MediaStatus.MEDIASTATUS_REMOTE_HOLD);
    }

    /**
     * Video flows while the engine reports the call's video media active.
     */
    @Override
    public final boolean isVideoShared() {
        return isVideoCall() && call.getVideoStatus() == Call.MediaStatus.MEDIASTATUS_ACTIVE;
    }

    /**
     * The app carries the call's media, so answering needs the microphone (and the camera for a
     * video call).
     */
    @Override
    public final boolean hasPermissionRequest() {
        // The video flag widens the permission check to include what a video call needs.
        return CallActionHelper.isMissingCallPermissions(isVideoCall());
    }

    /**
     * The video is hidden while this side holds the video media.
     */
    @Override
    public final boolean isVideoHidden() {
        return isVideoCall() && call.getVideoStatus() == Call.MediaStatus.MEDIASTATUS_LOCAL_HOLD;
    }

    public final Call.MediaStatus getAudioStatus() {
        // Unlike the other accessors, this one tolerates a missing call or a missing audio status
        // and reports MEDIASTATUS_ERROR in place of both.
        if (call == null || call.getAudioStatus() == null) {
            return Call.MediaStatus.MEDIASTATUS_ERROR;
        }

        return call.getAudioStatus();
    }

    @Override
    public final String toString() {
        // The labels keep m-prefixed field names; mIsMute is always false and mCallQuality always
        // 5.
        return "WmcIPCall{" +
                "mDirection=" + call.getIncoming() +
                ", mCall=" + DebugStrings.callToString(call) +
                ", mCallAnswered=" + answeredAt +
                ", mCurrentCallType=" + callType +
                ", mCallQuality=" + quality +
                ", mIsMute=" + false +
                '}';
    }
}
