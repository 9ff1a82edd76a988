/*
 * Backs a toggle for whether device info is shared with the chatbot, stored under the preference
 * key chatbot_share_my_device_info. Sync input and user toggles both write that one preference,
 * reads combine it with the settings-store value, and the sync value is simply the current read.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;

public final class ChatbotShareSetting extends ToggleSetting.ToggleCallback {

    @Override
    public void setValueFromSync(@NonNull final Object value)
    {
        final boolean parsedValue;
        // A value that cannot be parsed as a boolean is reported, and the stored preference is
        // left untouched.
        try {
            parsedValue = SettingsValueUtils.parseBooleanValue(value);
        } catch (final IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_chatbot_share_my_device_info", e));
            return;
        }
        PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_device_info", parsedValue);
    }

    @Override
    @NonNull
    public Boolean getValue()
    {
        final PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
        final SettingsProvider settingsProvider = SettingsManager.getInstance();
        // The local preference is read together with the settings-store value for the same key.
        // The stored preference wins; the settings-store value is its default.
        return HashUtils.resolveBoolean(((AppSettingsManager) settingsProvider).getSettingValue(AppSettingKey.chatbotShareMyDeviceInfo), preferencesManager, "chatbot_share_my_device_info");
    }

    @Nullable
    @Override
    public Object getSyncValue()
    {
        return getValue();
    }

    @Override
    public void onStateChanged(ResultForwardingFragment parent, RecyclerView.Adapter recyclerAdapter, boolean newState)
    {
        // Writes the same key as setValueFromSync, so whichever of the two wrote last decides what
        // getValue returns.
        PreferencesManager.getInstance(false).putBoolean("chatbot_share_my_device_info", newState);
    }
}
