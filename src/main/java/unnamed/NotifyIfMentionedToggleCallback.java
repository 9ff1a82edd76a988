/*
 * Toggle for the general notify-if-mentioned preference, shown only when the conversation registry
 * is enabled and the service supports mentions. User changes and sync both write the same
 * preference key, and the value reads as false whenever mentions are unsupported.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class NotifyIfMentionedToggleCallback extends ToggleSetting.ToggleCallback {
    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean isChecked) {
        PreferencesManager.getInstance(false).putBoolean("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL", isChecked);
    }

    @Override
    public boolean isAvailable() {
        return ConversationRegistry.getInstance().isEnabled() && ServiceFeatures.isMentionsSupported();
    }

    @Override
    @NonNull
    public Boolean getValue() {
        if (!ServiceFeatures.isMentionsSupported()) {
            return Boolean.FALSE;
        }

        boolean state = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValue(AppSettingKey.notificationNotifyIfMentioned);

        // Combines the stored preference with the app setting through ModeCheck.
        return ModeCheck.getSettingBoolean("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL", false, state);
    }

    @Override
    @NonNull
    public Object getSyncValue() {
        return getValue();
    }

    @Override
    public void setValueFromSync(@NonNull Object value) {
        try {
            boolean bool = SettingsValueUtils.parseBooleanValue(value);
            PreferencesManager.getInstance(false).putBoolean("PREFERENCE_NOTIFY_IF_MENTIONED_GENERAL", bool);
        } catch (IllegalArgumentException e) {
            // A value that cannot be parsed is reported, and the stored preference is left
            // unchanged.
            UiLog.reportAssertException(new IllegalArgumentException(e));
        }
    }
}
