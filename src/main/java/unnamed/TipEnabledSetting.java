/*
 * Toggle for the "tip_enabled" preference that reports every change to the app settings under the
 * tip-enabled key. The shown value resolves the stored preference against the callerIdTid setting
 * default. A state change saves the new boolean and then notifies with it. A checked change sends
 * the resolved value when on and the default when off.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

public final class TipEnabledSetting extends ToggleSetting.ToggleCallback {
    @Override
    public final void onCheckedChanged(boolean z) {
        if (z) {
            // When on, the resolved stored value is sent; when off, the callerIdTid default is
            // sent, not the preference.
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIPENABLED, getValue());
        } else {
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIPENABLED, ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.callerIdTid));
        }
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.callerIdTid), preferences, "tip_enabled");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean z) {
        // The preference is written before notifying, so a listener that reads it sees the new
        // value.
        PreferencesManager.getInstance(false).putBoolean("tip_enabled", z);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_TIPENABLED, Boolean.valueOf(z));
    }
}
