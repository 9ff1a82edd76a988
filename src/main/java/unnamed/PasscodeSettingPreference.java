/*
 * Menu action for changing the app passcode: it is enabled only when a passcode exists, and
 * pressing it submits a UX report and opens the passcode configuration activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.privacy.ui.AppPasscodeConfigurationActivity;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class PasscodeSettingPreference extends CustomRequest.MenuAction
{
    @Override
    public boolean isEnabled()
    {
        return PasscodeHelper.hasPasscode();
    }

    @Override
    public void handle(ResultForwardingFragment fragment)
    {
        // A null fragment does nothing: no report is sent and no activity is started.
        if (fragment != null)
        {
            final ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-change-passcode");

            // The report is submitted before startActivity, so it goes out first.
            AnalyticsManager.getInstance().onReportSubmitted(report);

            TypingNotificationHelper.getSharedInstance();

            final Context context = fragment.getContext();

            fragment.startActivity(new Intent(context, AppPasscodeConfigurationActivity.class));
        }
    }
}
