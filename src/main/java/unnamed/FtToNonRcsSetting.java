/*
 * List setting for how files are sent to non-RCS users, stored as an int under the ft_to_non_rcs
 * preference. When that preference is unset, the value read falls back to the ftToNonRcsUsers
 * setting default. Value 0 maps to the SMS-with-link label and 1 to the MMS label. Picking an item
 * reports the choice to analytics, saves it and then tells the fragment that the state changed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class FtToNonRcsSetting extends ListProperty.ListItemBinder {

    @Override
    public CharSequence getDescriptionText(@NonNull BaseSetting setting) {
        return getLabel(PreferencesManager.getInstance(false)
                .getInt("ft_to_non_rcs", SettingsManager.getInstance()
                        .getSettingValue(AppSettingKey.ftToNonRcsUsers)));
    }

    @Override
    public boolean isAvailable() {
        // Shown only when messaging is enabled and either standalone messaging auth or the SMS
        // policy is on.
        return ChatUtils.isMessageFeatureEnabled() &&
                (ServiceFeatures.isStandaloneMsgAuthEnabled() ||
                        SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext()));
    }

    @Override
    public Object defaultItem() {
        // Uses the same lookup as the description, so the preselected item matches the label
        // shown.
        return PreferencesManager.getInstance(false)
                .getInt("ft_to_non_rcs", SettingsManager.getInstance()
                        .getSettingValue(AppSettingKey.ftToNonRcsUsers));
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull Object item) {
        return getLabel((Integer) item);
    }

    @Override
    public void bindToFragment(Fragment fragment, @NonNull Object item) {
        Integer option = (Integer) item;
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-media-to-non-rcs-users");
        // Values other than 0 or 1 send the report without an option-picked payload, but they are
        // still saved.
        switch (option) {
            case 0:
                report.addPayload("option-picked", "SMS with a link");
                break;
            case 1:
                report.addPayload("option-picked", "MMS");
                break;
        }
        AnalyticsManager.getInstance().onReportSubmitted(report);
        // Saving comes before the notify so that listeners read the new value.
        PreferencesManager.getInstance(false)
                .putInt("ft_to_non_rcs", option);
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }

    @NonNull
    public CharSequence getLabel(@NonNull Integer index) {
        switch (index) {
            case 0:
                return COMLibApp.getContext().getString(R.string.setting_ft_to_non_rcs_sms_with_link);
            case 1:
                return COMLibApp.getContext().getString(R.string.setting_ft_to_non_rcs_mms);
            // Unknown values are reported as an assertion and shown as an empty label, so the
            // screen still renders.
            default:
                UiLog.reportAssertException(new IllegalStateException("FtToNonRcsMode state not found=" + index));
                return "";
        }
    }
}
