/*
 * Toggle setting for auto-accepting file transfers while roaming. A preference under
 * roaming_auto_accept stores an FTAutoAccept ordinal, and while it holds the default, the shown
 * value comes from the remote app settings. When the account is provisioned and roaming is not
 * allowed, the toggle is not editable and reads false. A user change is reported for analytics,
 * stored as YES or NO, and passed to the file transfer helper.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

public final class RoamingAutoAcceptSetting extends ToggleSetting.ToggleCallback {
    @Override
    public final boolean isEditable() {
        // Editable unless the account is provisioned and roaming is disallowed, the same condition
        // that forces getValue to false.
        return !RemoteConfig.instance.isProvisioned() || FileTransferHelper.isRoamingAllowed();
    }
    
    @Override
    public final void onCheckedChanged(boolean status) {
        FileTransferHelper.notifyAutoAcceptSettingChanged();
    }
    
    @NonNull
    @Override
    public final Boolean getValue() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        
        if (remoteConfig.isProvisioned() && !FileTransferHelper.isRoamingAllowed()) {
            return false;
        }
        
        final String key = "roaming_auto_accept";
        // The default ordinal is also the fallback for a missing key, so an unset preference and
        // an explicit default read the same.
        final int autoAcceptValue = PreferencesManager.getInstance(false).getInt(key,
            AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal());
        if (autoAcceptValue == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal()) {
            // In the default state the remote setting decides, and the value is false whenever
            // settings are not available.
            return remoteConfig.isSettingsAvailable() &&
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.ftAutoAcceptRoaming);
        }
        
        // Any stored value other than the default or YES, such as NO, reads as false.
        return autoAcceptValue == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
    }
    
    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean status) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-auto-download-media-over-mobile-network-while-roaming");
        report.addPayload("state", status ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(report);
    
        final AppSettingsDefinitions.FTAutoAccept autoAcceptValue = status ? AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES :
            AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_NO;
        // This method writes only YES or NO, so after the first change getValue stops consulting
        // the remote default.
        PreferencesManager.getInstance(false).putInt("roaming_auto_accept", autoAcceptValue.ordinal());
        FileTransferHelper.setRoamingAutoAccept(status);
    }
}
