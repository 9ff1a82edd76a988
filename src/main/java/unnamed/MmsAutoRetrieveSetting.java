/*
 * Toggle for automatic MMS retrieval, backed by the mms_auto_accept_millis preference, where a
 * non-negative value means on. getValue falls back to the app setting's default while that
 * preference is unset. onStateChanged submits an analytics report and writes the current time or
 * -1. When the write changes the result of isMmsAutoAcceptActive, it also rewrites the roaming
 * timestamp, and then it notifies the settings screen.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class MmsAutoRetrieveSetting extends ToggleSetting.ToggleCallback
{
    @NonNull
    @Override
    public Boolean getValue() {
        // Take in account default values
        final boolean mmsAutoRetrieveDefault = ((AppSettingsManager)SettingsManager.getInstance())
                .getSettingValue(AppSettingKey.mmsAutoRetrieve);

        // Falls back to 0 when auto retrieval is on by default, -1 otherwise
        final long mmsAutoAccept = PreferencesManager.getInstance(false).getLong("mms_auto_accept_millis",
                mmsAutoRetrieveDefault ? 0 : -1);

        // Set toggle on value
        return mmsAutoAccept >= 0;
    }

    @Override
    public void onStateChanged(final ResultForwardingFragment fragment,
                               final RecyclerView.Adapter adapter,
                               final boolean enabled) {
        // Log ux report
        final ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-mms-auto-retrieve");
        report.addPayload("state", enabled ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(report);

        // Store
        final boolean previousValue = FileTransferHelper.isMmsAutoAcceptActive();
        // Activation time, or -1 when disabled
        final long timestamp = enabled ? System.currentTimeMillis() : -1;
        PreferencesManager.getInstance(false).putLong("mms_auto_accept_millis", timestamp);

        final boolean actual = FileTransferHelper.isMmsAutoAcceptActive();
        // The roaming timestamp is rewritten only when that result flips, so a toggle that leaves
        // the active state the same leaves it untouched.
        if (previousValue != actual) {
            // A second clock read, so this time can differ slightly from the one stored above.
            final long millis = enabled ? System.currentTimeMillis() : -1;
            PreferencesManager.getInstance(false).putLong("mms_roaming_auto_accept_millis", millis);
        }

        // Post UI changes
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
