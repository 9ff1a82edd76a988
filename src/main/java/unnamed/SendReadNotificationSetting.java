/*
 * A toggle setting for whether read notifications are sent for chat messages, stored under a
 * single preference key. The shown value falls back to the ChatUtils default until a value is
 * stored. A sync update and a user toggle each submit a UX report with the new state, write the
 * preference and then invalidate the matching app setting. onCheckedChanged only sends that
 * invalidation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.Settings;

/**
 * Represents a setting toggle to enable/disable sending read notification for IM.
 */
public final class SendReadNotificationSetting extends ToggleSetting.ToggleCallback {

    @NonNull
    @Override
    public final Boolean getValue() {
        // The default is read on each call, so it only applies while the key has never been
        // written.
        return PreferencesManager.getInstance(false).getBoolean("im_send_display_notification", ChatUtils.isDisplayNotificationEnabled());
    }

    @Nullable
    @Override
    public final Object getSyncValue() {
        // Sync uses the same Boolean the toggle shows.
        return getValue();
    }

    @Override
    public final void setValueFromSync(@NonNull Object newValue) {
        boolean newBooleanValue;
        try {
            // A value that cannot be parsed is reported as an assertion exception tagged with the
            // setting name, and the method returns, so nothing is reported to analytics or stored.
            newBooleanValue = SettingsValueUtils.parseBooleanValue(newValue);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat("setting_notification_displayed_chat"), e));
            return;
        }

        ReportGenericData rd =
                UxReportFactory.makeUxReport("ux-setting-send-read-notification");
        rd.addPayload("state", newBooleanValue ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(rd);

        // The preference is written before the invalidation, so any reader prompted by the
        // invalidation finds the new value.
        PreferencesManager.getInstance(false).putBoolean("im_send_display_notification", newBooleanValue);
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean newState) {
        ReportGenericData rd = UxReportFactory.makeUxReport("ux-setting-send-read-notification");
        rd.addPayload("state", newState ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(rd);

        PreferencesManager.getInstance(false).putBoolean("im_send_display_notification", newState);
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // This writes nothing and submits no report; it only invalidates the app setting.
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED);
    }
}
