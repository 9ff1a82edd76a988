/*
 * Toggle for VoWifi notifications, enabled only when VoWifiUtils.isIr51SwitchEnabled holds. Its
 * value is resolved from the askEnableVowifi setting and the "vowifi_notifications_enabled"
 * preference.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class VowifiNotificationSettingOption extends ToggleSetting.ToggleCallback {
    @Override
    public final boolean isEnabled() {
        return VoWifiUtils.isIr51SwitchEnabled();
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.askEnableVowifi), preferences, "vowifi_notifications_enabled");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean newValue) {
        // A change only writes the preference; unlike the quick share toggle, no fragment refresh
        // or state notification follows.
        PreferencesManager.getInstance(false).putBoolean("vowifi_notifications_enabled", newValue);
    }
}
