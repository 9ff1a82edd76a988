package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the message text preview in notifications, kept in the
 * "setting_display_preview_in_notification" preference (the key the passcode setup turns off);
 * until it is set, the declared default applies.
 */
public final class DisplayPreviewCallbacks extends ToggleSetting.ToggleCallback {

    @Override
    public final void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, final boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("setting_display_preview_in_notification", enabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        final boolean defaultValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValue(AppSettingKey.displayPreviewInNotification);
        return PreferencesManager.getInstance(false).getBoolean("setting_display_preview_in_notification", defaultValue);
    }
}
