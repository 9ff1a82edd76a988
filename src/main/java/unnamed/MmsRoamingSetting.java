/*
 * Backs a toggle for automatically retrieving MMS while roaming. The toggle is offered only when
 * FileTransferHelper's auto-accept time is not negative and the SMS policy helper reports it
 * enabled for the app context. Its value comes from FileTransferHelper. Each change first submits
 * an analytics report with the state as yes or no, then stores the enabled flag and a timestamp in
 * preferences.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class MmsRoamingSetting extends ToggleSetting.ToggleCallback {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAvailable() {
        long ac = FileTransferHelper.getRoamingAutoAcceptMillis();
        // A negative time ends the check before the SMS policy is consulted.
        if (ac < 0L) {
            return false;
        }
        ActivityFeatureHandler smsPolicyChecker = SMSPolicyHelper.getInstance();
        boolean debuggable = WmcApplication.debuggable;
        Context context = COMLibApp.getContext();
        return smsPolicyChecker.isEnabled(context);
    }

    @NonNull
    @Override
    public Boolean getValue() {
        return FileTransferHelper.isRoamingAutoAcceptEnabled();
    }

    @Override
    public void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean state) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-mms-auto-retrieve-while-roaming");
        report.addPayload("state", state ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(report);


        PreferencesManager.getInstance(false)
                .putBoolean("mms_roaming_auto_accept_enabled", state);

        // Turning on stores the current time in milliseconds, and turning off stores -1, the kind
        // of negative value that isAvailable rejects.
        long millis = state ? System.currentTimeMillis() : -1L;
        PreferencesManager.getInstance(false).putLong("mms_roaming_auto_accept_millis", millis);
    }
}
