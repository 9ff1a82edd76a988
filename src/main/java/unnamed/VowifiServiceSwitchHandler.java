package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Toggle of the VoWiFi service switch: the stored "vowifi_service_switch" preference wins over the
 * app setting default, and a change is passed on to the engine as its voice over WiFi setting.
 */
public final class VowifiServiceSwitchHandler extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.vowifiServiceSwitch), PreferencesManager.getInstance(false), "vowifi_service_switch");
    }

    @Override
    public final void onStateChanged(@NonNull ResultForwardingFragment resultForwardingFragment, RecyclerView.Adapter adapter, boolean z) {
        // Stored first, so listeners that reread it see the new state.
        PreferencesManager.getInstance(false).putBoolean("vowifi_service_switch", z);
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_VOICEOVERWIFIENABLED, Boolean.valueOf(z));
    }
}
