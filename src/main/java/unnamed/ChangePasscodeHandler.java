package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.privacy.ui.AppPasscodeConfigurationActivity;

/**
 * Handler of the change passcode setting: opens the passcode configuration, which asks for the
 * new passcode when one is already set.
 */
public final class ChangePasscodeHandler extends CustomRequest.MenuAction
{
    @Override
    public final void handle( final ResultForwardingFragment fragment )
    {
        if ( fragment == null )
        {
            UiLog.warn( "ChangePasscodeHandler", "handle", "No fragment to start the passcode configuration from" );
            return;
        }
        fragment.startActivity( new Intent( fragment.getContext(), AppPasscodeConfigurationActivity.class ) );
    }
}
