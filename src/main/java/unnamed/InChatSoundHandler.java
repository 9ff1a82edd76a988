package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle of the sound played for messages arriving in an open chat. The choice is kept in the
 * "setting_notification_in_chat_play_sound" preference (which a settings reset removes); until it
 * is set, the app setting value applies. Like the other sounds, it can only be changed while
 * notifications are on.
 */
public final class InChatSoundHandler extends ToggleSetting.ToggleCallback {

    @Override
    public final boolean isEditable() {
        return NotificationUtils.isNotificationFeatureEnabled();
    }

    @Override
    public final void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, final boolean enabled) {
        PreferencesManager.getInstance(false).putBoolean("setting_notification_in_chat_play_sound", enabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        final boolean defaultValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValue(AppSettingKey.notificationInChatPlaySound);
        return PreferencesManager.getInstance(false).getBoolean("setting_notification_in_chat_play_sound", defaultValue);
    }
}
