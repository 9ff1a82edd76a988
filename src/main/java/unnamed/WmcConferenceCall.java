/*
 * Conference call model built on Call2. getCallType always returns CALLTYPE_UNKNOWN and
 * getParticipantCount always returns 0. The static fromParticipant converts a library conference
 * participant into a ConferenceParticipant with integer state and media codes.
 * hasPermissionRequest checks call permissions based on what isVideoCall reports.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.ConferenceCallParticipant;
import com.dortatra.wcl.URI;

import java.util.LinkedList;
import java.util.List;

public final class WmcConferenceCall extends Call2 {

	// Accessors backed by the underlying call always throw a NullPointerException here.

	@Override
	public boolean isMuted() {
		throw null;
	}

	@Override
	@NonNull
	public CallDefinitions.CallType getCallType() {
		// The class is final and this always returns CALLTYPE_UNKNOWN, so isVideoCall below always
		// returns false.
		return CallDefinitions.CallType.CALLTYPE_UNKNOWN;
	}

	@Override
	@Call2.CallStatusDef
	public int getStatus() {
		throw null;
	}

	@Override
	@NonNull
	public String getId() {
		throw null;
	}

	@Override
	public int getParticipantCount() {
		return 0;
	}

	@Override
	@NonNull
	public List<ConferenceParticipant> getParticipants() {
		UiLog.debug("WmcConferenceCall", "getParticipantsList", "include left participants=false");
		List<ConferenceParticipant> lParticipantList = new LinkedList<>();
		throw null;
	}

	@Override
	@NonNull
	public Peer getContact() {
		throw null;
	}

	@Override
	@CallTech
	public int getTech() {
		throw null;
	}

	@Override
	@NonNull
	public URI getUri() {
		throw null;
	}

	@Override
	public boolean isConnected() {
		throw null;
	}

	@Override
	public boolean isClosed() {
		throw null;
	}

	@Override
	public boolean isRinging() {
		throw null;
	}

	@Override
	public boolean canAddParticipants() {
		throw null;
	}

	@Override
	public boolean isVideoCall() {
		// The call's type is compared against each of the video call types
		final CallDefinitions.CallType callType = getCallType();
		return CallDefinitions.CallType.CALLTYPE_VIDEO == callType
				|| CallDefinitions.CallType.CALLTYPE_VIDEO_BREAKOUT == callType
				|| CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY == callType
				|| CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY_BREAKOUT == callType;
	}

	@Override
	public String toString() {
		new StringBuilder("WmcConferenceCall[getId=").append(getId())
				.append(", getPeer=").append(getPeer())
				.append(", getDirection=");
		throw null;
	}

	/**
	 * Gets a {@link ConferenceParticipant} from a WCL {@link ConferenceCallParticipant}.
	 * @return the corresponding {@link ConferenceParticipant}.
	 */
	@NonNull
	public static ConferenceParticipant fromParticipant(@NonNull ConferenceCallParticipant participant) {
		// The peer is built from the participant's URI.
		final Peer peer = PeerUtils.fromUri(participant.getUri());
		int state;
		// State codes: invited 0, connected 1, disconnected 2, added 4. Any other state falls to
		// 3, so 3 is the fallback value and not a step in the sequence.
		switch (participant.getState()) {
			case CCP_STATE_INVITED:
				state = 0;
				break;
			case CCP_STATE_CONNECTED:
				state = 1;
				break;
			case CCP_STATE_DISCONNECTED:
				state = 2;
				break;
			case CCP_STATE_ADDED:
				state = 4;
				break;
			default:
				state = 3;
				break;
		}
		int mediaState;
		// Media codes: none 0, local hold 2, remote hold 3, error 4, and any other audio state 1.
		// Example: a connected participant on remote hold becomes ConferenceParticipant(peer, 1,
		// 3).
		switch (participant.getAudioState()) {
			case CCP_MEDIA_STATE_NONE:
				mediaState = 0;
				break;
			case CCP_MEDIA_STATE_LOCAL_HOLD:
				mediaState = 2;
				break;
			case CCP_MEDIA_STATE_REMOTE_HOLD:
				mediaState = 3;
				break;
			case CCP_MEDIA_STATE_ERROR:
				mediaState = 4;
				break;
			default:
				mediaState = 1;
				break;
		}
		return new ConferenceParticipant(peer, state, mediaState);
	}

	/**
	 * The app carries the conference's media, so joining needs the microphone (and the camera for
	 * a video conference).
	 */
	@Override
	public boolean hasPermissionRequest() {
		// isVideoCall is always false for this class, so the permission check always runs in its
		// non-video form.
		return CallActionHelper.isMissingCallPermissions(isVideoCall());
	}
}
