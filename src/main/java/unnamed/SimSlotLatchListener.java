/*
 * One-shot listener: on the first SIM slot change it unregisters itself from the platform
 * telephony manager and counts down the latch. That releases any thread waiting on the latch.
 */
package unnamed;

import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.concurrent.CountDownLatch;

/**
 * 
 * Class for Sim Slot change detection Listener
 *
 */

public final class SimSlotLatchListener implements ITelephonyManager.SIMSlotChangedListener
{
	public final CountDownLatch latch;
	
	public SimSlotLatchListener(CountDownLatch latch)
	{
		this.latch = latch;
	}

	@Override
	public final void onSIMSlotChanged(SIMSlotInfo simSlotInfo)
	{
		PlatformService.getInstance().deviceController().getTelephonyManager().removeSIMSlotChangedListener(this);
		latch.countDown();
	}
}
