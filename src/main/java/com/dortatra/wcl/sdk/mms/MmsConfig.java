package com.dortatra.wcl.sdk.mms;

import android.os.Bundle;
import android.telephony.SmsManager;

import com.dortatra.wcl.COMLibApp;

/**
 * MMS configuration of the SDK, read from the global settings the application hands to COMLib.
 */
public final class MmsConfig {

	private MmsConfig() {
	}

	/**
	 * @return the MMS configuration type: 0 sends through the Android SDK where it can, 1 through
	 *         the WCL implementation with its own MMSC settings
	 */
	public static int getMmsConfigType() {
		return COMLibApp.getGlobalSettings().getMmsConfigType();
	}

	/**
	 * @return maximum size of an outgoing MMS, in bytes
	 */
	public static int getMaxMessageSize() {
		return COMLibApp.getGlobalSettings().getMmsMaxSize();
	}

	/**
	 * No setting of the global configuration asks for the transaction ID to be appended to the
	 * content location of a notification, so it stays off.
	 */
	public static boolean getTransIdEnabled() {
		return false;
	}

	/**
	 * @return the values handed to {@link SmsManager#sendMultimediaMessage} in place of the
	 *         carrier defaults: the maximum message size
	 */
	public static Bundle getMMSConfigOverrides() {
		Bundle overrides = new Bundle();
		overrides.putInt(SmsManager.MMS_CONFIG_MAX_MESSAGE_SIZE, getMaxMessageSize());
		return overrides;
	}
}
