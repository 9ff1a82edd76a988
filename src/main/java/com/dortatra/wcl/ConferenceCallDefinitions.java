package com.dortatra.wcl;

/**
 * Conference Call definitions
 */
public class ConferenceCallDefinitions {
	/**
	 * RemoteConferenceCallModes
	 */
	public final static class RemoteConferenceCallModes {
		/**
		 * Remote modes set to participants
		 */
		public final static int REMOTE_CONFERENCECALL_MODE_PARTICIPANTS = 1;
		/**
		 * Remote modes set to calls
		 */
		public final static int REMOTE_CONFERENCECALL_MODE_CALLS        = 2;
		/**
		 * Remote modes set to all
		 */
		public final static int REMOTE_CONFERENCECALL_MODE_ALL          = 3;
	}

	/**
	 * RemoteConferenceCallInvitationModes
	 */
	public final static class RemoteConferenceCallInvitationModes {
		/**
		 * RemoteConferenceCallInvitation modes set to participants
		 */
		public final static int REMOTE_CONFERENCECALL_INVITATION_MODE_PARTICIPANTS = 1;
		/**
		 * RemoteConferenceCallInvitation modes set to calls
		 */
		public final static int REMOTE_CONFERENCECALL_INVITATION_MODE_CALLS        = 2;
		/**
		 * RemoteConferenceCallInvitation modes set to all
		 */
		public final static int REMOTE_CONFERENCECALL_INVITATION_MODE_ALL          = 3;
	}

}
