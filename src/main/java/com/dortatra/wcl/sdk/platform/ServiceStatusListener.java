/*
 * Tracks one SIM's telephony service state and forwards changes to a PlatformService. Each
 * onServiceStateChanged callback maps the platform state code to the PlatformService.ServiceState
 * enum. Only a value that differs from the stored one updates mCurrentState and is forwarded.
 * getState returns the stored value, which is UNKNOWN_ID before any change.
 */
package com.dortatra.wcl.sdk.platform;

import android.telephony.PhoneStateListener;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.PlatformService.ServiceState;

/****
 * This class is responsible for monitoring service status on a specific SIM
 */
class ServiceStatusListener extends PhoneStateListener
{
	private static final String TAG = "COMLib.ServiceStatusListener";

	private PlatformService mService;
	private String mName;
	/**
	 * Starting at UNKNOWN_ID means a first report of -1 is not forwarded.
	 */
	private ServiceState mCurrentState = ServiceState.UNKNOWN_ID;

	public ServiceStatusListener(PlatformService service, String name)
	{
		mService = service;
		mName = name;
	}

	/****
	 * @return Current service state from SIM card
	 */
	public ServiceState getState()
	{
		return mCurrentState;
	}

	@Override
	public void onServiceStateChanged(android.telephony.ServiceState serviceState)
	{
		ServiceState state;
		switch (serviceState.getState())
		{
			case -1: // unknown telephony state
				state = ServiceState.UNKNOWN_ID;
				break;
			case android.telephony.ServiceState.STATE_IN_SERVICE:
				state = ServiceState.IN_SERVICE;
				break;
			case android.telephony.ServiceState.STATE_OUT_OF_SERVICE:
				state = ServiceState.OUT_OF_SERVICE;
				break;
			case android.telephony.ServiceState.STATE_EMERGENCY_ONLY:
				state = ServiceState.EMERGENCY_ONLY;
				break;
			case android.telephony.ServiceState.STATE_POWER_OFF:
				state = ServiceState.POWER_OFF;
				break;
			// Any other state code is treated as OUT_OF_SERVICE.
			default:
				state = ServiceState.OUT_OF_SERVICE;
				break;
		}

		ReportManagerAPI.debug(TAG, mName + " serviceStatus change from from=" + mCurrentState + " to=" + state);

		// Skipping equal states means two IN_SERVICE reports in a row notify the service only
		// once.
		if(state != mCurrentState)
		{
			mCurrentState = state;

			mService.onServiceStateChanged(mCurrentState);
		}

		super.onServiceStateChanged(serviceState);
	}
}
