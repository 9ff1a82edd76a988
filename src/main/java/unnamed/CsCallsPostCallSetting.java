/*
 * Toggle for leaving a message on unanswered calls, kept as the boolean preference
 * cs_calls_post_call. A UI toggle and a sync update both send the same UX report with state yes or
 * no and then store the value, while getValue reads it back and falls back to the app setting
 * csCallsPostCall when the preference is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class CsCallsPostCallSetting extends ToggleSetting.ToggleCallback
{
    @Override
    public final void onStateChanged(
            final ResultForwardingFragment fragment,
            final RecyclerView.Adapter adapter,
            final boolean enable )
    {
        final ReportGenericData af = UxReportFactory.makeUxReport( "ux-setting-leave-a-message-for-unanswered-calls" );
        // The new value is stored under cs_calls_post_call on the object that addPayloadAndReport
        // returns, after the state payload is added.
        KnownPeerCallback.addPayloadAndReport( af, "state", ( enable ? "yes" : "no" ), af, false ).putBoolean( "cs_calls_post_call", enable );
    }

    @Override
    @Nullable
    public final Object getSyncValue()
    {
        return ( Object ) ( this.getValue() );
    }

    @Override
    public final void setValueFromSync( @NonNull final Object o )
    {
        boolean parseBooleanValue;

        try
        {
            // A value that cannot be parsed is reported and ignored: nothing is stored and no UX
            // report is sent.
            parseBooleanValue = SettingsValueUtils.parseBooleanValue( o );
        }
        catch ( final IllegalArgumentException ex )
        {
            UiLog.reportAssertException( new IllegalArgumentException( "setValueFromSync ".concat( "setting_cs_calls_post_call" ), ex ) );
            return;
        }

        final ReportGenericData af = UxReportFactory.makeUxReport( "ux-setting-leave-a-message-for-unanswered-calls" );
        KnownPeerCallback.addPayloadAndReport( af, "state", ( parseBooleanValue ? "yes" : "no" ), af, false ).putBoolean( "cs_calls_post_call", parseBooleanValue );
    }

    @NonNull
    @Override
    public final Boolean getValue()
    {
        return PreferencesManager.getInstance( false ).getBoolean( "cs_calls_post_call", ( ( AppSettingsManager ) SettingsManager.getInstance() ).getSettingValue( AppSettingKey.csCallsPostCall ).booleanValue() );
    }
}
