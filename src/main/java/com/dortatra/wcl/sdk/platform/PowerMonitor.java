package com.dortatra.wcl.sdk.platform;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.util.MutableBoolean;

/**
 * Monitor the power state of the devices
 *
 */
class PowerMonitor extends SafeBroadcastReceiver
{
	private static final String				TAG						= "COMLib.PowerMonitor";
	private final PowerManager 				mPowerManager;
	private final MutableBoolean 			mPowerConnected			= new MutableBoolean(false);
	
	public PowerMonitor(Context context)
	{
		ReportManagerAPI.trace(TAG, "new");
		// May be null if the service is unavailable; isDeviceIdle handles that case.
		mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	/****
     * Called when the device idle mode changes; reports the current idle state
	 * to the C++ level.
     */
	@TargetApi(23)
	private void onPowerIdleModeChanged()
	{
		// The idle state is read again from the power manager, because the broadcast itself
		// carries no state.
		boolean idle = isDeviceIdle();
		JniPlatformService.onIdleModeChanged(idle);		
	}
	
	/****
	 * @return whether the device is currently in device idle mode (Only valid in SDK version 23+)
	 */
	public boolean isDeviceIdle()
	{
		// A missing power service reports not idle rather than failing.
		if(mPowerManager == null)
			return false;		
		return mPowerManager.isDeviceIdleMode();
	}
	
	/****
     * @return whether power is connected or not
     */
	public synchronized boolean isPowerConnected()
	{
		synchronized(mPowerConnected)
		{
			return mPowerConnected.value;
		}
	}
	
	/****
     * @return whether power save mode is on or not
     */
	public boolean isPowerSaveMode()
	{
		boolean power;
		synchronized(mPowerConnected)
		{
			power = mPowerConnected.value;
		}
		// Unlike isDeviceIdle, this has no null check on the power manager.
		boolean save = mPowerManager.isPowerSaveMode();
		ReportManagerAPI.debug(TAG, "isPowerSaveMode | isPowerSaveMode=" + save + " | isPowerConnected=" + power);
		return save;
	}
	
	/****
	 * This method is executed when call onReceiveIntent is executed from broadcast receiver
	 * It will determine whether the power is connected or not
	 */
	@Override
	public synchronized void onValidIntentReceived(Context context, Intent intent)
	{
		// If broadcast was changing idle mode then report to the native layer
		if(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(intent.getAction()))
		{
			onPowerIdleModeChanged();
    		return;
		}
		// Any action other than power connected, in practice power disconnected, clears the flag.
		boolean powerConnected = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
		// The flag is guarded by its own monitor so readers that are not synchronized on this
		// object still see a consistent value.
		synchronized(mPowerConnected)
		{
			mPowerConnected.value = powerConnected;
		}
		
		JniPlatformService.onPowerConnectedChanged(powerConnected);
	}
	
	/****
	 * Registers the power broadcast receiver
	 */
	public void registerReceiver()
	{
		IntentFilter intentFilter;
		intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        COMLibApp.register(this, intentFilter);

        //Register here figure power connected current status 
		intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery broadcast only returns the last
		// battery intent, so the current plug state is known before any connect or disconnect
		// broadcast arrives.
		Intent power = COMLibApp.register(null, intentFilter);

        //Figure out valid info if was charging or not
        boolean powerConnected = false;
		if (power != null)
		{
			int status = power.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);       
			// EXTRA_PLUGGED is 0 when on battery; a missing extra gives -1, which is also treated
			// as connected.
			if (status != 0) //Is the battery connected power?
				powerConnected = true;
		}
		
		synchronized(mPowerConnected)
		{
			mPowerConnected.value = powerConnected;
		}
	}
	
	/****
	 * Unregister the power connected receiver
	 */
	public void unregisterReceiver()
	{
		COMLibApp.unregister(this);
	}
}
