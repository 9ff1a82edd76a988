/*
 * Backs a toggle for the chatbot read-notification option, keeping its state in the preference key
 * chatbot_send_read_notification. Reads resolve that preference together with the configured app
 * setting. Both the sync path and the UI path write the same key and then tell the app settings
 * that the display-notification setting is invalidated, so dependents re-read it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Chatbot send read notification toggle.
 */
public final class ChatbotReadNotificationSetting extends ToggleSetting.ToggleCallback
{
    @Override
    @NonNull
    public final Boolean getValue()
    {
        // HashUtils.resolveBoolean receives the configured chatbotSendReadNotification value, the
        // preference store and the key; getSyncValue reports this same result.
        return HashUtils.resolveBoolean(SettingsManager.getInstance().getSettingValue(AppSettingKey.chatbotSendReadNotification), PreferencesManager.getInstance(false), "chatbot_send_read_notification");
    }

    @Override
    public final void setValueFromSync(@NonNull final Object value)
    {
        final boolean readNotificationValue;
        try
        {
            readNotificationValue = SettingsValueUtils.parseBooleanValue(value);
        }
        catch (IllegalArgumentException exception)
        {
            // An unparsable sync value is reported, and the method returns before any write,
            // leaving the stored preference and listeners untouched.
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_chatbot_send_read_notification", exception));
            return;
        }

        PreferencesManager.getInstance(false).putBoolean("chatbot_send_read_notification", readNotificationValue);

        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);
    }

    @Nullable
    @Override
    public final Object getSyncValue()
    {
        return getValue();
    }

    @Override
    public final void onStateChanged(final ResultForwardingFragment f,
                                     final RecyclerView.Adapter adapter,
                                     final boolean enabled)
    {
        // The preference is written before the invalidation notice, so anything reading the key in
        // response already sees the new state.
        PreferencesManager.getInstance(false).putBoolean("chatbot_send_read_notification", enabled);
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);

    }

    @Override
    public final void onCheckedChanged(final boolean enabled)
    {
        // Only the invalidation is sent here; the preference is not written, so the stored value
        // changes only through onStateChanged or setValueFromSync.
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);
    }
}
