package unnamed;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.calmetra.libs.notifications.ForegroundManager;

/**
 * Forwards configuration updates to the foreground manager, whether or not anything changed.
 */
public final class ForegroundConfigListener implements RemoteConfig.AvailabilityListener, DeviceSupportListener {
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
}
