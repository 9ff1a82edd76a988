/*
 * Toggle callback for the include-MMS-subject setting. It is editable only while
 * ChatUtils.isMessageFeatureEnabled returns true. It reads its value under the key
 * include_mms_subject, passing false and the app setting value as further arguments. When the
 * state changes, it submits a UX report whose state payload is yes or no, then saves the new value
 * under that same key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class MmsSubjectSetting extends ToggleSetting.ToggleCallback {

    @Override
    public boolean isEditable() {
        return ChatUtils.isMessageFeatureEnabled();
    }

    @NonNull
    @Override
    public Boolean getValue() {
        return ModeCheck.getSettingBoolean(
                "include_mms_subject",
                false, ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(
                        AppSettingKey.includeMmsSubject).booleanValue());
    }

    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean checked) {
        ReportGenericData reportGenericData = UxReportFactory.makeUxReport("ux-setting-mms-include-subject-field");
        reportGenericData.addPayload("state", checked ? "yes" : "no");

        AnalyticsManager.getInstance().onReportSubmitted(reportGenericData);
        // Must use the key that getValue reads, or the toggle would not reflect the saved value.
        PreferencesManager.getInstance(false).putBoolean("include_mms_subject", checked);
    }
}
