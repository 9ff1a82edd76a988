/*
 * Toggle for the VoWiFi HD-calls roaming preference. The shown value is resolved from an app
 * setting and a stored preference, and each change is stored and then pushed to the library's app
 * settings as a session-whitelist update.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

import java.util.ArrayList;

public final class VowifiHdCallsSetting extends ToggleSetting.ToggleCallback {
    @Override
    public final boolean isCheckedByDefault() {
        // The default checked state reads the "vowifi_hd_calls_enabled" preference and falls back
        // to the hdCallsVowifi app setting when it is unset.
        return PreferencesManager.getInstance(false).getBoolean("vowifi_hd_calls_enabled", ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.hdCallsVowifi).booleanValue());
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        // HashUtils.resolveBoolean combines the hdCallsRoamingVowifi setting with the preference
        // stored under the roaming key.
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.hdCallsRoamingVowifi), preferences, "vowifi_hd_calls_roaming_enabled");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean z) {
        // The choice is stored first; then the whitelisted networks and the registration state are
        // read fresh and sent as one pair under APPSETTINGS_SESSIONWHITELIST.
        PreferencesManager.getInstance(false).putBoolean("vowifi_hd_calls_roaming_enabled", z);
        ArrayList whitelistedNetworks = VoWifiUtils.getWhitelistedNetworks();
        int registrationState = VoWifiUtils.getRegistrationState();
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SESSIONWHITELIST, new Pair(whitelistedNetworks, Integer.valueOf(registrationState)));
    }
}
