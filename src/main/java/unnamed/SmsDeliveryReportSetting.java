/*
 * Toggle callback for the SMS delivery report setting, which passes the user's choice to
 * analytics, the preferences and the COMLib app settings.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.Settings;

public final class SmsDeliveryReportSetting extends ToggleSetting.ToggleCallback {
	@Override
	public final void onCheckedChanged(boolean enabled) {
		// Enabling pushes the value computed by getValue, while disabling pushes the settings
		// manager's stored value directly.
		if (enabled) {
			COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SMSDELIVERYREPORTSENABLED, this.getValue());
		} else {
			SettingsProvider provider = SettingsManager.getInstance();
			AppSettingKey<Boolean> key = AppSettingKey.smsDeliveryReportReq;
			Boolean defaultValue = ((AppSettingsManager) provider).getSettingValue(key);
			COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SMSDELIVERYREPORTSENABLED, defaultValue);
		}
	}
	
	@Override
	@NonNull
	public final Boolean getValue() {
		SettingsProvider provider = SettingsManager.getInstance();
		AppSettingKey<Boolean> key = AppSettingKey.smsDeliveryReportReq;
		// Passes the sms_delivery_report_req key, a default of false and the settings manager's
		// value to ModeCheck, which decides the result.
		return ModeCheck.getSettingBoolean("sms_delivery_report_req", false, ((AppSettingsManager) provider).getSettingValue(key));
	}
	
	@Override
	public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean checked) {
		ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-show-sms-delivery-reports");
		String state;
		if (checked) {
			state = "yes";
		} else {
			state = "no";
		}
		
		report.addPayload("state", state);
		AnalyticsManager.getInstance().onReportSubmitted(report);
		// The preference is saved before COMLib is notified, so the stored value is already
		// written when the notification goes out.
		PreferencesManager.getInstance(false).putBoolean("sms_delivery_report_req", checked);
		COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SMSDELIVERYREPORTSENABLED, checked);
	}
}
