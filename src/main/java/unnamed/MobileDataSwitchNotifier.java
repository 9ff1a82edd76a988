/*
 * Runnable that delivers the single mobile-data switch state captured at construction to every
 * listener in the shared DeviceUtils list, logging before each callback.
 */
package unnamed;

import com.lanretix.android.cmail.utils.DeviceUtils;

public final class MobileDataSwitchNotifier implements Runnable {
	public final boolean enabled;

	public MobileDataSwitchNotifier(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public final void run()
	{
		for (DeviceUtils.MobileDataListener next : DeviceUtils.mobileDataListeners)
		{
			boolean mobileDataSwitchEnable = enabled;
			UiLog.info("DeviceUtils", "subscribeMobileDataSwitchEvents.onChange.runnable", "mobileDataSwitchEnabled=" + mobileDataSwitchEnable + " | listener=" + next);
			next.onMobileDataSwitchChanged(mobileDataSwitchEnable);
		}
	}
}
