/*
 * Handles the result of switching the NAB service: it dismisses the enable dialog, submits a UX
 * report with state yes or no, and logs the outcome. When the service is reported unavailable, it
 * also resets contacts_data_source to 0 and posts a ReportEventRunnable for the fragment on the UI
 * thread.
 */
package unnamed;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.NABAPI;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.text.Collator;

public final class NabServiceSwitchCallback implements NABAPI.ServiceSwitchCallback {
	public final SettingsListFragment host;
	
	public NabServiceSwitchCallback(SettingsListFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onServiceAvailabilityChanged(boolean available) {
		ResultForwardingFragment fragment = this.host;
		WmcDialogHelper.dismissDialog(fragment, "com.lanretix.android.cmail.SETTINGS_ENABLE_NAB_SERVICE");
		ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-start-using-nab");
		String state;
		if (available) {
			state = "yes";
		} else {
			state = "no";
		}
		
		report.addPayload("state", state);
		AnalyticsManager.getInstance().onReportSubmitted(report);
		LogHelper.debug(available, "onSettingDisabled.onServiceAvailabilityChanged. state=", fragment.logTag, "disableNab.disableService");
		// Only the unavailable case changes a stored preference; the available case just logs.
		if (available) {
			String tag = fragment.logTag;
			StringBuilder method = new StringBuilder();
			method.append("disableNab.");
			method.append("disableService");
			UiLog.error(tag, method.toString(),
				"onSettingEnabled.onServiceAvailabilityChanged. Operation failed");
		} else {
			// Reading the field makes sure ContactUtils2 is initialized.
			Collator collator = ContactUtils2.collator;
			PreferencesManager.getInstance(false).putInt("contacts_data_source", 0);
			fragment.runOnUiThread(new ReportEventRunnable(fragment, 6));
		}
	}
}
