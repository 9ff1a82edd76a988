/*
 * Handles the toggle for alerting when a message is marked as read. On a user toggle it builds a
 * UX report named for this setting and passes it to AnalyticsHelper with a "state" payload. It
 * then writes the new flag under "alert_me_on_mark_as_read" through the object that call returns.
 * A sync writes a parsed boolean straight into preferences. Reads combine the app settings value
 * with the stored preference through a resolver.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class AlertOnMarkAsReadSetting extends ToggleSetting.ToggleCallback {

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean z) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-alert-me-on-mark-as-read-usage");
        // The payload records the flag as the string "yes" or "no", not as a boolean. The
        // putBoolean call chains on whatever reportWithPayload returns.
        AnalyticsHelper.reportWithPayload(report, "state", z ? "yes" : "no", report, false)
                .putBoolean("alert_me_on_mark_as_read", z);
    }

    @Override
    public final void setValueFromSync(@NonNull Object obj) {
        boolean value;
        // If the synced object cannot be parsed as a boolean, an assert report is logged and the
        // method returns. No write is made, so the stored preference keeps its old value.
        try {
            value = SettingsValueUtils.parseBooleanValue(obj);
        } catch (IllegalArgumentException th) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync setting_alert_me_on_mark_as_read", th));
            return;
        }
        PreferencesManager.getInstance(false).putBoolean("alert_me_on_mark_as_read", value);
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferences = PreferencesManager.getInstance(false);
        // The settings-manager value and the preferences under the same key are both passed to the
        // resolver, which picks the result.
        return HashUtils.resolveBoolean(
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.alertMeOnMarkAsRead),
                preferences,
                "alert_me_on_mark_as_read"
        );
    }

    @Override
    @Nullable
    public final Object getSyncValue() {
        // The value sent for sync is exactly what getValue reads, so a sync round trip returns the
        // same resolved boolean.
        return getValue();
    }


}
