/*
 * Holds one conference participant's URI, connection state and separate audio and video media
 * states in mutable fields, read and written through plain accessors. Two enums turn int codes
 * into states through private fromInt methods, which return null for unknown codes. The
 * media-state version logs the bad code first, while the participant-state version returns null
 * silently.
 */
package com.dortatra.wcl;

import unnamed.IntLogHelper;

/**
 * Conference call Participant abstraction
 */

public class ConferenceCallParticipant {

	/**
	 * Conference participant State
	 */
	public enum ConferenceCallParticipantState {
		
		/**
		 * Declaration order matches codes 0 to 4. INVITED takes 0, so there is no separate none
		 * value here.
		 */
		CCP_STATE_INVITED,
	    CCP_STATE_CONNECTED,
	    CCP_STATE_DISCONNECTED,
	    CCP_STATE_LEFT,
	    CCP_STATE_ADDED;
		
		/**
		 * Maps 0 to 4 in declaration order, so 3 gives CCP_STATE_LEFT. Any other code, such as -1
		 * or 5, reaches default and yields null.
		 */
		private static ConferenceCallParticipantState fromInt(final int value)
		{
			switch( value)
			{
			case 0:
				return CCP_STATE_INVITED;
			case 1:
				return CCP_STATE_CONNECTED;
			case 2:
				return CCP_STATE_DISCONNECTED;
			case 3:
				return CCP_STATE_LEFT;
			case 4:
				return CCP_STATE_ADDED;
			 default: 
			{
				// Unlike the media-state mapping, this branch breaks without logging, so an
				// unknown state code becomes null with no trace.
				break;
			}
			};
			return null;
		}
	}
	
	/**
	 * MediaState
	 */
	public enum ConferenceCallParticipantMediaState {
		
		CCP_MEDIA_STATE_NONE,
	    CCP_MEDIA_STATE_ACTIVE,
	    CCP_MEDIA_STATE_LOCAL_HOLD,
	    CCP_MEDIA_STATE_REMOTE_HOLD,
	    CCP_MEDIA_STATE_ERROR;
		
		private static ConferenceCallParticipantMediaState fromInt(final int value)
		{
			switch( value)
			{
			case 0:
				return CCP_MEDIA_STATE_NONE;
			case 1:
				return CCP_MEDIA_STATE_ACTIVE;
			case 2:
				return CCP_MEDIA_STATE_LOCAL_HOLD;
			case 3:
				return CCP_MEDIA_STATE_REMOTE_HOLD;
			case 4:
				return CCP_MEDIA_STATE_ERROR;
			 default: 
			{
				// Logs the bad code with its class tag, then falls through to return null, so
				// callers must still handle null.
				IntLogHelper.error( value, "unknown ConferenceCallParticipantMediaState: ", "COMLib.ConferenceCallParticipant");
			}
			};
			return null;
		}
	}
	
	protected URI m_uri;
	
	protected ConferenceCallParticipantState m_state;
	
	/**
	 * Audio and video states are tracked independently, and each stays null until its setter is
	 * called.
	 */
	protected ConferenceCallParticipantMediaState m_audioState, m_videoState;

	/**
	 * @return the audioState
	 */
	public ConferenceCallParticipantMediaState getAudioState() {
		return m_audioState;
	}

	/**
	 * @return the state
	 */
	public ConferenceCallParticipantState getState() {
		return m_state;
	}

	/**
	 * @return the uri
	 */
	public URI getUri() {
		return m_uri;
	}

	/**
	 * @return the videoState
	 */
	public ConferenceCallParticipantMediaState getVideoState() {
		return m_videoState;
	}

	/**
	 * @param audioState the audioState to set
	 */
	public void setAudioState(ConferenceCallParticipantMediaState audioState) {
		this.m_audioState = audioState;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(ConferenceCallParticipantState state) {
		this.m_state = state;
	}

	/**
	 * @param uri the uri to set
	 */
	public void setUri(URI uri) {
		this.m_uri = uri;
	}

	/**
	 * @param videoState the videoState to set
	 */
	public void setVideoState(ConferenceCallParticipantMediaState videoState) {
		this.m_videoState = videoState;
	}
}
