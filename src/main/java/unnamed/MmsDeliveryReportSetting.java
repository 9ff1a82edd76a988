/*
 * Toggle callback for the MMS delivery-report setting. It reads the value from the app settings
 * and allows editing only when the SMS policy is enabled and messaging is ready. A user toggle and
 * a synced value both produce a UX report with state "yes" or "no" and put the boolean under
 * "mms_delivery_report_req".
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class MmsDeliveryReportSetting extends ToggleSetting.ToggleCallback {

    private static final String MMS_DELIVERY_REPORT_KEY = "setting_mms_delivery_report_req";

    @Override
    @Nullable
    public final Object getSyncValue() {
        // The synced value is the same Boolean that getValue returns.
        return getValue();
    }

    @Override
    public final boolean isEditable() {
        return SMSPolicyHelper.getInstance().isEnabled(COMLibApp.getContext()) && ServiceFeatures.isMessagingReady();
    }

    @Override
    public final void setValueFromSync(@NonNull Object settingValue) {

        boolean newValue;

        // A value that cannot be parsed as a boolean is reported as an assertion, with the setting
        // key in the message, and then ignored, so no UX report is sent.
        try {
            newValue = SettingsValueUtils.parseBooleanValue(settingValue);
        } catch (IllegalArgumentException e) {
            UiLog.reportAssertException(new IllegalArgumentException("setValueFromSync ".concat(MMS_DELIVERY_REPORT_KEY), e));
            return;
        }

        final ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-mms-delivery-reports");

        KnownPeerCallback.addPayloadAndReport(report, "state", newValue ? "yes" : "no", report, false).putBoolean("mms_delivery_report_req", newValue);
    }

    @Override
    @NonNull
    public final Boolean getValue() {
        final SettingsProvider manager = SettingsManager.getInstance();
        // Passes the key, a default of false, and the stored value for
        // AppSettingKey.mmsDeliveryReportReq (unboxed) to ModeCheck.getSettingBoolean.
        return ModeCheck.getSettingBoolean("mms_delivery_report_req", false, ((AppSettingsManager) manager).getSettingValue(AppSettingKey.mmsDeliveryReportReq).booleanValue());
    }

    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean state) {

        final ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-send-mms-delivery-reports");

        KnownPeerCallback.addPayloadAndReport(report, "state", state ? "yes" : "no", report, false).putBoolean("mms_delivery_report_req", state);
    }
}
