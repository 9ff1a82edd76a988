/*
 * Toggle setting for usage reporting. getValue gets the current value from the usageReport app
 * setting and the local reporting_enabled preference through HashUtils.resolveBoolean.
 * onStateChanged writes the new value to that preference first and then notifies the app settings
 * under the reporting-enabled key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class ReportingSettingItem extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        return HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.usageReport), PreferencesManager.getInstance(false), "reporting_enabled");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean z) {
        PreferencesManager.getInstance(false).putBoolean("reporting_enabled", z);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_REPORTINGENABLED, Boolean.valueOf(z));
    }
}
