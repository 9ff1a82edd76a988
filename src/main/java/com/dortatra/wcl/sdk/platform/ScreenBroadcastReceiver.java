/*
 * Relays screen-on and screen-off broadcasts to a PlatformService as a boolean screen state. The
 * constructor builds a filter of the two actions, getIntents hands it out for registration, and
 * onValidIntentReceived maps each matching action to onScreenStateChanged.
 */
package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.util.ObjectPrinter;

public class ScreenBroadcastReceiver extends SafeBroadcastReceiver
{
	private static final String TAG = "ScreenBroadcastReceiver";
	
	private final PlatformService mService;
	private final IntentFilter mIntents;
	
	public ScreenBroadcastReceiver(PlatformService service)
    {
		mService = service;
		mIntents = new IntentFilter();
		mIntents.addAction(Intent.ACTION_SCREEN_ON);
		mIntents.addAction(Intent.ACTION_SCREEN_OFF);
    }
	
	public IntentFilter getIntents()
	{
		return mIntents;
	}
	
	@Override
	public void onValidIntentReceived(Context context, Intent intent)
	{
		ReportManagerAPI.trace(TAG, "onValidIntentReceived | intent=" + ObjectPrinter.toString(intent));		
		
		// With a null service or intent the call only logs the trace and forwards nothing; any
		// action other than the two screen actions is also ignored.
		if(mService == null || intent == null)
			return;
		
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
		{			
			mService.onScreenStateChanged(true);
		}
		else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{	
			mService.onScreenStateChanged(false);
		}
	}
}
