package unnamed;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.calmetra.libs.notifications.ForegroundManager;
import com.calmetra.libs.notifications.IForegroundManagerListener;
import com.lanretix.android.cmail.device.DeviceSupportManager;

/**
 * Forwards configuration updates to the foreground manager, whether or not anything changed.
 */
public final class ForegroundConfigListener implements RemoteConfig.AvailabilityListener, DeviceSupportListener,
        IForegroundManagerListener {
    @Override
    public final void onConfigurationUpdated(Configuration configuration, boolean changed) {
        boolean debuggable = WmcApplication.debuggable;
        ForegroundManager.INSTANCE.onConfigurationUpdated(COMLibApp.getContext());
    }

    @Override
    public final void onDeviceSupportChanged() {
        // Passes the application context to the foreground manager once the device support info
        // is read.
        ForegroundManager.INSTANCE.onConfigurationUpdated(COMLibApp.getContext());
    }

    /**
     * Full configuration means the provisioning config is in, not only the local one.
     */
    @Override
    public final boolean isFullConfigAvailable() {
        return RemoteConfig.instance.isProvisioned();
    }

    @Override
    public final boolean isPushNotificationsEnabled() {
        return AppUtils.isPushNotificationEnabled();
    }

    /**
     * True once the device support info has been read.
     */
    @Override
    public final boolean isDeviceSupportLoaded() {
        return DeviceSupportManager.getInstance().getInitialized();
    }
}
