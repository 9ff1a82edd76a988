package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

/**
 * Toggle for auto-accepting file transfers over Wi-Fi. The choice is stored as an FTAutoAccept
 * ordinal under ft_auto_accept, like the mobile network and roaming choices.
 */
public final class FtAutoAcceptWifiCallbacks extends ToggleSetting.ToggleCallback {
    @Override
    public final void onStateChanged(ResultForwardingFragment fragment, RecyclerView.Adapter adapter, boolean enabled) {
        ReportGenericData report = UxReportFactory.makeUxReport("ux-setting-auto-download-media-over-wifi");
        report.addPayload("state", enabled ? "yes" : "no");
        AnalyticsManager.getInstance().onReportSubmitted(report);

        AppSettingsDefinitions.FTAutoAccept value = enabled ? AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES
                : AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_NO;
        PreferencesManager.getInstance(false).putInt("ft_auto_accept", value.ordinal());
        FileTransferHelper.notifyAutoAcceptSettingChanged();
    }

    @NonNull
    @Override
    public final Boolean getValue() {
        return FileTransferHelper.isWifiAutoAcceptEnabled();
    }
}
