package com.dortatra.wcl.sdk.platform.device.data;

/**
 * States of the cellular (circuit switched) calls and data connection, in the order of the
 * matching TelephonyManager constants.
 */
public final class CellularData {

	private CellularData() {
	}

	/**
	 * State of the cellular calls of a SIM slot.
	 */
	public enum CellularCallState {
		IDLE,
		RINGING,
		OFFHOOK
	}

	/**
	 * Direction of the cellular call whose state changed; MULTIPLE when more than one call is
	 * involved.
	 */
	public enum CellularCallDirection {
		INCOMING,
		OUTGOING,
		MULTIPLE
	}

	/**
	 * State of the cellular data connection.
	 */
	public enum CellularDataState {
		DISCONNECTED,
		CONNECTING,
		CONNECTED,
		SUSPENDED
	}
}
