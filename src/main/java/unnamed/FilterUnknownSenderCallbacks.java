package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

/**
 * Toggle that keeps the chats of unknown senders apart from the chat list; ChatUtils stores the
 * choice under filter_unknown_sender and updates the list and the badge.
 */
public final class FilterUnknownSenderCallbacks extends ToggleSetting.ToggleCallback {
    @Override
    public final void onStateChanged(@NonNull ResultForwardingFragment fragment, @Nullable RecyclerView.Adapter adapter, boolean enabled) {
        ChatUtils.setFilterUnknownSender(enabled);
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.filterUnknownSender), preferences, "filter_unknown_sender");
    }

    @Override
    public final void setValueFromSync(@NonNull Object value) {
        boolean enabled;
        try {
            enabled = SettingsValueUtils.parseBooleanValue(value);
        } catch (IllegalArgumentException e) {
            // An unparsable sync value is reported and dropped; the saved setting stays.
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_filter_unknown_sender"), e));
            return;
        }
        ChatUtils.setFilterUnknownSender(enabled);
    }

    @Nullable
    @Override
    public final Object getSyncValue() {
        return getValue();
    }
}
