/*
 * Toggle callback for the "show last active" setting. getValue resolves the stored setting
 * together with the preference key setting_show_last_active. A user change or a sync value sends a
 * UX report with the new state, writes that key and invalidates the app setting. onCheckedChanged
 * only invalidates the setting.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.Settings;

public final class LastActiveSettingItem extends ToggleSetting.ToggleCallback {
    @Override
    public final void onCheckedChanged(boolean z) {
        // Only invalidates the cached app setting. No report is sent and no preference is written
        // here.
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_USELASTACTIVEENABLED);
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, final boolean z) {
        ReportGenericData reportGenericData = UxReportFactory.makeUxReport("ux-setting-show-last-seen-info");
        // Reports the state as "yes" or "no" and writes the boolean under the same key that
        // getValue passes to resolveBoolean.
        KnownPeerCallback.addPayloadAndReport(reportGenericData, "state", z ? "yes" : "no", reportGenericData, false).putBoolean("setting_show_last_active", z);
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_USELASTACTIVEENABLED);
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
        SettingsProvider instance = SettingsManager.getInstance();
        AppSettingKey<Boolean> key = AppSettingKey.showLastActive;
        return HashUtils.resolveBoolean(instance.getSettingValue(key), preferencesManager, "setting_show_last_active");
    }

    @Override
    @Nullable
    public final Object getSyncValue() {
        // Sync sends exactly the value the toggle shows.
        return getValue();
    }

    /**
     * Repeats what onStateChanged does, but with a value received from sync.
     */
    @Override
    public final void setValueFromSync(@NonNull final Object syncValue) {
        boolean syncBooleanValue = false;
        try {
            syncBooleanValue = SettingsValueUtils.parseBooleanValue(syncValue);
        } catch (IllegalArgumentException e) {
            // A value that cannot be parsed is reported as an assertion and the method returns, so
            // nothing is reported or invalidated.
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync " + "setting_show_last_active", e));
            return;
        }
        ReportGenericData reportGenericData = UxReportFactory.makeUxReport("ux-setting-show-last-seen-info");
        KnownPeerCallback.addPayloadAndReport(reportGenericData, "state", syncBooleanValue ? "yes" : "no", reportGenericData, false).putBoolean("setting_show_last_active", syncBooleanValue);
        COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_USELASTACTIVEENABLED);
    }
}
