package com.dortatra.wcl;

/**
 * Feature descriptor strings and the chat session states.
 */
public class ChatDefinitions {
	// feature descriptors
	public static final String FeatureRCSIMDescriptor = "RCSIM";
	public static final String FeatureOMASIMPLEIMDescriptor = "OMASIMPLEIM";
	public static final String FeatureCPMSessionDescriptor = "CPMSESSION";
	public static final String FeatureJoynUXMessagingUXDescriptor = "JOYNMSGUX";
	public static final String FeatureStandaloneMessagingPagerDescriptor = "STDALONEMSGPAGER";
	public static final String FeatureMsgRevocationDescriptor = "MSG_REVOCATION";

	// related enum declarations
	public enum ChatState {

		/*
		 * Initial setup, no connection yet
		 */
		CHATSTATE_INITIAL,

		/*
		 * Have requested a session and are waiting for accept of invite
		 */
		CHATSTATE_WAITING_ACCEPT,

		/*
		 * Have valid SIP but still waiting for 200OK on invite
		 */
		CHATSTATE_PENDING_INVITE,

		/*
		 * Session is connecting and we are waiting to connect to the session
		 */
		CHATSTATE_CONNECTING,

		/*
		 * Session is connected, messaging will work in this state
		 */
		CHATSTATE_CONNECTED,

		/*
		 * Session closed or disconnected. As this state do you will have to
		 * start a new chat session if you wish to send another message
		 */
		CHATSTATE_CLOSED,

		/*
		 * Something failed like connection, sip error etc
		 */
		CHATSTATE_FAILED,

		/*
		 * You canceled the session. During the Wait Accept or Pending Invite
		 * you can cancel the outgoing chat. This is your equivalent of
		 * 'rejecting' and incoming chat attempt.
		 */
		CHATSTATE_CANCELED;

		/**
		 * Codes 0..7 match declaration order; any other value gives null.
		 */
		private static ChatState fromInt(int x) {
			switch (x) {
			case 0:
				return CHATSTATE_INITIAL;
			case 1:
				return CHATSTATE_WAITING_ACCEPT;
			case 2:
				return CHATSTATE_PENDING_INVITE;
			case 3:
				return CHATSTATE_CONNECTING;
			case 4:
				return CHATSTATE_CONNECTED;
			case 5:
				return CHATSTATE_CLOSED;
			case 6:
				return CHATSTATE_FAILED;
			case 7:
				return CHATSTATE_CANCELED;
			}
			return null;
		}
	};
}
