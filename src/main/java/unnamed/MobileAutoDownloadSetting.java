/*
 * Toggle for auto-downloading media over mobile networks. A change is reported to analytics and
 * stored through FileTransferHelper; getValue reads it back from the ft_mobile_network_auto_accept
 * preference.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

public final class MobileAutoDownloadSetting extends ToggleSetting.ToggleCallback
{
    @Override
    public final void onStateChanged(
            final ResultForwardingFragment fragment,
            final RecyclerView.Adapter adapter,
            final boolean          enable )
    {
        final ReportGenericData af = UxReportFactory.makeUxReport( "ux-setting-auto-download-media-over-mobile-network" );
        af.addPayload( "state", ( enable ? "yes" : "no" ) );

        AnalyticsManager.getInstance().onReportSubmitted( af );

        // The UX report is submitted before the new value is stored.
        FileTransferHelper.setMobileNetworkAutoAccept( enable );
    }

    @Override
    public final void onCheckedChanged( final boolean checked )
    {
        FileTransferHelper.notifyAutoAcceptSettingChanged();
        FileTransferHelper.notifyAutoAcceptSettingChanged();
    }

    @NonNull
    @Override
    public final Boolean getValue()
    {
        // A missing preference reads as the DEFAULT ordinal and so takes the first branch below.
        final int intValue = PreferencesManager.getInstance( false ).getInt( "ft_mobile_network_auto_accept", AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal() );
        final boolean visible;

        // At DEFAULT the toggle is on only when RemoteConfig is available and the
        // ftAutoAcceptNetwork app setting is true. Otherwise it is on only for the YES ordinal, so
        // any other stored ordinal reads as off.
        if ( intValue == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal() )
            visible = RemoteConfig.instance.isAvailable()
                            && ( ( AppSettingsManager ) SettingsManager.getInstance() ).getSettingValue( AppSettingKey.ftAutoAcceptNetwork ).booleanValue();
        else
            visible = ( intValue == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal() );

        return visible;
    }
}
