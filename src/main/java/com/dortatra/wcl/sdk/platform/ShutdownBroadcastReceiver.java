package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortatra.wcl.SafeBroadcastReceiver;

/****
 * Shutdown broadcast receiver
 */
class ShutdownBroadcastReceiver extends SafeBroadcastReceiver
{
	/**
	 * Not a platform constant, so it is given by its action string.
	 */
	private static final String ANDROID_INTENT_ACTION_QUICKBOOT_POWEROFF = "android.intent.action.QUICKBOOT_POWEROFF";
	private static final String ANDROID_INTENT_ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";

	private IntentFilter mIntents;

	/****
	 * This constructor will create intents for shutdown broadcasts
	 */
	public ShutdownBroadcastReceiver(Context context)
	{
		mIntents = new IntentFilter();
		mIntents.addAction(ANDROID_INTENT_ACTION_SHUTDOWN);
		mIntents.addAction(ANDROID_INTENT_ACTION_QUICKBOOT_POWEROFF);
	}

	/****
	 * This method will be executed when shutdown is requested and will notify shutdown to C++ layer
	 */
	private void onOSShutdown(Context context, Intent intent, int shutdownType)
	{
		JniPlatformService.onOSShutdown(shutdownType);
	}

	public IntentFilter getIntents()
	{
		return mIntents;
	}

	@Override
	public void onValidIntentReceived(Context context, Intent intent)
	{
		// Native shutdown codes: 0 for a normal shutdown, 1 for a quickboot power off. The native
		// side depends on these numbers.
		if (intent.getAction().equals(ANDROID_INTENT_ACTION_SHUTDOWN))
			onOSShutdown(context, intent, 0);
		else if (intent.getAction().equals(ANDROID_INTENT_ACTION_QUICKBOOT_POWEROFF))
			onOSShutdown(context, intent, 1);
	}
}
