package com.dortatra.wcl;

import androidx.annotation.NonNull;

/**
 * 
 * Defines properties for group chat participant
 * 
 * This object represents a participant of an Group Chat and also contains status information.
 */
public class GroupChatParticipant {
	
    /**
     * Enumeration for the status of participants in the Group Chat.
     */
	public static enum GroupChatParticipantState {
        /**
         * The Group Chat participant has been invited to join the Group Chat.
         */
		GCP_STATE_INVITED,
        /**
         * The Group Chat participant has joined the Group Chat.
         */
		GCP_STATE_CONNECTED,
        /**
         * The Group Chat participant has disconnected unexpectedly from the Group Chat.
         */
		GCP_STATE_DISCONNECTED,
        /**
         * The Group Chat participant has left the Group Chat. The party can be removed at any time.
         */
		GCP_STATE_LEFT,
		/**
		 * The Group Chat participant has been added to the Group Chat.
		 */
		GCP_STATE_ADDED,
		/**
		 * The Group Chat participant is being removed from the Group Chat.
		 */
		GCP_STATE_REMOVING;

		/**
		 * Codes 0..5 follow declaration order; unknown values return null silently.
		 */
		private static GroupChatParticipantState fromInt(int x) {
			switch(x) {
			case 0:
			    return GCP_STATE_INVITED;
			case 1:
			    return GCP_STATE_CONNECTED;
			case 2:
			    return GCP_STATE_DISCONNECTED;
			case 3:
			   return GCP_STATE_LEFT;
			case 4:
			    return GCP_STATE_ADDED;
			case 5:
			    return GCP_STATE_REMOVING;
			default:
			    return null;
			}
		}	
	}

	/**
	 * Has no setter here, so it keeps its default of false unless it is assigned elsewhere in the
	 * package.
	 */
	protected boolean m_isAdmin;
	protected @NonNull URI 				m_uri;
	protected @NonNull GroupChatParticipantState 	m_state;
	
    /**
     * Current status of the participant in the Group Chat.
     */
	public @NonNull GroupChatParticipantState getState() {
		return m_state;
	}
	
    /**
     * URI of the Group Chat participant
     */
	public @NonNull URI getUri()  {
		return m_uri;
	}

    public boolean isAdmin() { return m_isAdmin; }

	// Setters
	public void setState(@NonNull GroupChatParticipantState state) {
		// null is not permitted by the annotation.
		m_state         = state;
	}	

	public void setUri(@NonNull URI uri)  {
		m_uri  	= uri;
	}
}
