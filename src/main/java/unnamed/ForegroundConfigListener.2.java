package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.calmetra.libs.notifications.ForegroundManager;

public final class ForegroundConfigListener implements DeviceSupportListener {

    @Override
    public final void onConfigChanged() {
        // Passes the application context to the foreground manager on every configuration change.
        ForegroundManager.INSTANCE.onConfigurationUpdated(COMLibApp.getContext());
    }
}
