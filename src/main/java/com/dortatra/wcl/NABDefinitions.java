package com.dortatra.wcl;

/**
 * Definitions of the network address book (NAB) API.
 */
public class NABDefinitions {

	/**
	 * Result of a network address book request.
	 */
	public enum NABError {
		ERROR_NONE
	}

	/**
	 * Technology that the network address book is synchronized with.
	 */
	public enum NABTech {
		/**
		 * OMA Converged Address Book.
		 */
		TECH_OMACAB
	}

	/**
	 * State of a synchronization.
	 */
	public enum NABSyncState {
		STATE_ONGOING,
		STATE_DONE,
		STATE_FAILED
	}

	/**
	 * Why a synchronization is in its state.
	 */
	public enum NABSyncStateReason {
		REASON_NONE,
		REASON_AUTH_FAILED,
		REASON_CONNECTION_FAILED,
		REASON_INTERNAL_ERROR,
		REASON_NOT_AVAILABLE
	}

	/**
	 * The user's answer to the initial synchronization, handed to the engine through
	 * NABAPI.processInitialSyncEvent. The engine defines its values; the app names none.
	 */
	public enum NABInitialSyncAction {
	}

	/**
	 * A contact picture fetched by the engine, delivered through
	 * NABAPI.FetchContactsPictureCallback.
	 */
	public static class NABFetchedPictureData {
	}
}
