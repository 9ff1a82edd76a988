/*
 * Backs the MMS read report response toggle. Whether it can be edited follows the SMS policy for
 * the app context. HashUtils resolves the shown value from the configured app setting and the
 * mms_read_report_res preference. A change is reported as a UX event and written back under that
 * preference key.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class MmsReadReportSettingItem extends ToggleSetting.ToggleCallback {

	@Override
	public final boolean isEditable() {
		ActivityFeatureHandler policy = SMSPolicyHelper.getInstance();
		boolean debuggable = WmcApplication.debuggable;
		return policy.isEnabled(COMLibApp.getContext());
	}

	@NonNull
	@Override
	public final Boolean getValue() {
		PreferencesManager preferences = PreferencesManager.getInstance(false);
		SettingsProvider instance = SettingsManager.getInstance();
		AppSettingKey<Boolean> key = AppSettingKey.mmsReadReportRes;
		return HashUtils.resolveBoolean(((AppSettingsManager) instance).getSettingValue(key), preferences, "mms_read_report_res");
	}

	@Override
	public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean isSwitchOn) {
		ReportGenericData genericData = UxReportFactory.makeUxReport("ux-setting-mms-read-report-response");
		// addPayloadAndReport receives the report with its yes/no state. The object it returns
		// then stores the new switch state under mms_read_report_res.
		KnownPeerCallback.addPayloadAndReport(genericData, "state", isSwitchOn ? "yes" : "no", genericData, false).putBoolean("mms_read_report_res", isSwitchOn);
	}
}
