/*
 * Backs the allow-sending-MMS toggle. getValue passes the configured app setting through ModeCheck
 * to get the shown state. onStateChanged reports the change to analytics and stores it under
 * allow_sending_mms. When the non-local file-transfer SMS fallback feature is on, it also keeps
 * ft_to_non_rcs in step with the switch.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class AllowMmsSettingItem extends ToggleSetting.ToggleCallback {
    @Override
    @NonNull
    public final Boolean getValue() {
        SettingsProvider instance = SettingsManager.getInstance();
        AppSettingKey<Boolean> key = AppSettingKey.allowSendingMms;
        // booleanValue() unboxes the configured setting, so a null value from getSettingValue
        // would throw a NullPointerException here.
        return ModeCheck.getSettingBoolean("allow_sending_mms", false, ((AppSettingsManager) instance).getSettingValue(key).booleanValue());
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean isSwitchOn) {
        ReportGenericData genericData = UxReportFactory.makeUxReport("ux-setting-allow-sending-mms");
        genericData.addPayload("state", isSwitchOn ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(genericData);
        PreferencesManager.getInstance(false).putBoolean("allow_sending_mms", isSwitchOn);
        // When this feature check is false, nothing is written beyond the UX report and
        // allow_sending_mms.
        if (ServiceFeatures.isFtHttpFallbackSmsNonLocal()) {
            if (!isSwitchOn) {
                // Disabling fallback to SMS for FT Non-local
                PreferencesManager.getInstance(false).putInt("ft_to_non_rcs", 0);
                return;
            }
            SettingsProvider instance = SettingsManager.getInstance();
            // Example: with the switch on, a configured value of 1 writes 1. Any other value, such
            // as 0 or 2, leaves ft_to_non_rcs as it was.
            boolean isFallbackToRcsConfigEnabled = ((AppSettingsManager) instance).getSettingValue(AppSettingKey.ftToNonRcsUsers).intValue() == 1;
            if (isFallbackToRcsConfigEnabled) {
                // Enabling FT Non-local fallback to SMS
                PreferencesManager.getInstance(false).putInt("ft_to_non_rcs", 1);
                return;
            }
            return;
        }
    }
}
