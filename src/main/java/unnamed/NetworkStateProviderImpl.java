package unnamed;

import android.provider.Settings;

import com.dortatra.wcl.COMLibApp;

/**
 * Reads the mobile network state from the system settings.
 */
public final class NetworkStateProviderImpl extends NetworkStateProvider {

    /**
     * Whether the mobile data switch is on; a missing setting counts as on (as DeviceUtils'
     * mobile data observer reads it).
     */
    public boolean isEnabled() {
        return Settings.Global.getInt(COMLibApp.getContext().getContentResolver(), "mobile_data", 1) != 0;
    }
}
