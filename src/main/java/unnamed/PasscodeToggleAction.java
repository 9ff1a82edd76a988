/*
 * Menu action that turns the app passcode on or off, depending on whether one is set. Both the
 * title and the branch taken in handle follow PasscodeHelper.hasPasscode, and each branch submits
 * an analytics report before it acts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.privacy.AppPrivacyManager;
import com.lanretix.android.cmail.privacy.ui.AppPasscodeConfigurationActivity;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class PasscodeToggleAction extends CustomRequest.MenuAction
{
    @Override
    public final String getTitleText(
            @NonNull final Fragment fragment,
            @NonNull final BaseSetting setting )
    {
        // The check runs again on each call, so the title always matches the current passcode
        // state.
        return COMLibApp
                .getContext()
                .getString(
                        ( PasscodeHelper.hasPasscode() ?
                                R.string.settings_app_passcode_toggle_disable_title :
                                R.string.settings_app_passcode_toggle_enable_title ) );
    }

    @Override
    public final void handle( final ResultForwardingFragment fragment )
    {
        // With a passcode set, it is removed at once and the fragment is told its state changed;
        // the report carries false.
        if ( PasscodeHelper.hasPasscode() )
        {
            final ReportGenericData af = UxReportFactory.passcodeSetting( false );

            AnalyticsManager.getInstance().onReportSubmitted( af );
            ( (AppPrivacyManagerImpl) AppPrivacyManager.getInstance() ).removeAppPasscode();
            BaseSetting.SettingCallbacks.notifyStateChanged( fragment );
        }
        else
        {
            // Enabling sets no passcode here: it reports true and opens
            // AppPasscodeConfigurationActivity, and with a null fragment only the report is sent.
            final ReportGenericData report = UxReportFactory.passcodeSetting( true );

            AnalyticsManager.getInstance().onReportSubmitted( report );
            if ( fragment != null )
            {
                final IntentCreator launcher = TypingNotificationHelper.getSharedInstance();
                final Context context = fragment.getContext();
                fragment.startActivity( new Intent( context, AppPasscodeConfigurationActivity.class ) );
            }
        }
    }
}
