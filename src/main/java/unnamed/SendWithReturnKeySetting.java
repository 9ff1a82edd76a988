/*
 * Toggle callback for the send-with-return-key setting. The current value comes from the app
 * settings entry, resolved against the "send_message_with_return_key" preference, and the sync
 * value is that same Boolean. A user toggle or a parsed synced value sends a UX usage report
 * carrying a yes/no state and the boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class SendWithReturnKeySetting extends ToggleSetting.ToggleCallback {

    @Override
    @Nullable
    public final Object getSyncValue() {
        // Sync reads the same resolved Boolean that the UI shows.
        return getValue();
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        AppSettingsManager settingsManager = (AppSettingsManager) SettingsManager.getInstance();
        return HashUtils.resolveBoolean(settingsManager.getSettingValue(AppSettingKey.sendMessageWithReturnKey), preferences, "send_message_with_return_key");
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-message-with-return-key-usage");
        // The report's state field is "yes" or "no", and the boolean itself is added under the
        // preference key.
        KnownPeerCallback.addPayloadAndReport(report, "state", (enabled ? "yes" : "no"), report, false).putBoolean("send_message_with_return_key", enabled);
    }

    @Override
    public final void setValueFromSync(@NonNull Object syncedValue) {
        boolean enabled;
        try {
            // A synced value that cannot be parsed is reported as an assertion and skipped, so no
            // usage report is sent for it.
            enabled = SettingsValueUtils.parseBooleanValue(syncedValue);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_send_message_with_return_key", e));
            return;
        }

        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-message-with-return-key-usage");
        KnownPeerCallback.addPayloadAndReport(report, "state", (enabled ? "yes" : "no"), report, false).putBoolean("send_message_with_return_key", enabled);
    }
}
