package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.blacklist.ui.ManageBlockedActivity;

import java.util.ArrayList;

/**
 * Handler of the manage blocked numbers setting: opens the blocked contacts list.
 */
public final class ManageBlockedNumbersHandler extends CustomRequest.MenuAction
{
    @Override
    public final void handle( final ResultForwardingFragment fragment )
    {
        if ( fragment == null )
        {
            UiLog.warn( "ManageBlockedNumbersHandler", "handle", "No fragment to start the blocked numbers list from" );
            return;
        }
        final ContactActionParams params = new ContactActionParams();
        params.category = ContactsListMode.MANAGE_BLOCKED_CONTACTS;
        params.items = new ArrayList<>();
        params.items.add( ContactChannel.BLOCKED );
        // No suggested contacts head the list (the contact list reads them).
        params.suggestedContacts = new ArrayList<>();
        params.titleRes = R.string.setting_manage_blocked_numbers_title;
        // None of the list's selected, suggested, recent, excluded or permanent points.
        params.selectedContacts = new ArrayList<>();
        params.suggestedContacts = new ArrayList<>();
        params.recentItems = new ArrayList<>();
        params.favoriteItems = new ArrayList<>();
        params.pinnedItems = new ArrayList<>();

        final Intent intent = new Intent( fragment.getActivity(), ManageBlockedActivity.class );
        intent.putExtra( "com.lanretix.android.cmail.intent.extra.CONTACT_LIST_DATA", params );
        // Tablets get the screen shown as a dialog.
        intent.putExtra( ".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet() );
        fragment.startActivity( intent );
    }
}
