package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.multiline.ui.MultiLineActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

import java.util.HashMap;

/**
 * Handler of the manage lines setting: opens the list of the user's lines.
 */
public final class ManageLinesHandler extends CustomRequest.MenuAction
{
    /**
     * The setting's own extra map; this action keeps no listeners in it.
     */
    public ManageLinesHandler( final HashMap<String, Object> extra )
    {
    }

    @Override
    public final void handle( final ResultForwardingFragment fragment )
    {
        if ( fragment == null )
        {
            UiLog.warn( "ManageLinesHandler", "handle", "No fragment to start the lines list from" );
            return;
        }
        final Intent intent = new Intent( fragment.getActivity(), MultiLineActivity.class );
        // Tablets get the screen shown as a dialog.
        intent.putExtra( ".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet() );
        fragment.startActivity( intent );
    }
}
