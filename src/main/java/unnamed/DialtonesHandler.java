package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the dial pad touch tones. The choice is kept in the "dialpad_touch_tones_enabled"
 * preference (which a settings reset removes); until it is set, the app setting value applies.
 */
public final class DialtonesHandler extends ToggleSetting.ToggleCallback {

    @Override
    public final void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, final boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("dialpad_touch_tones_enabled", enabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        final boolean defaultValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValue(AppSettingKey.notificationDialtones);
        return PreferencesManager.getInstance(false).getBoolean("dialpad_touch_tones_enabled", defaultValue);
    }
}
