/*
 * Serves two callback roles with the same two untyped fields. As a BooleanCallback it treats them
 * as a setting item and a fragment and may post work to the fragment's UI thread; as a
 * ProgressCallback it treats them as a contact editor and an avatar size and loads a photo.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.contacts.ContactManager;

public final class FragmentCallbackHolder implements ProgressCallback, BooleanCallback
{
    public final Object mTarget;
    public final Object mClickedFragment;

    public FragmentCallbackHolder(Object o1, Object o2)
    {
        mTarget          = o1;
        mClickedFragment = o2;
    }

    @Override
    public void onResult( final boolean result )
    {
        // The cast runs before result is checked, so mTarget must be a SettingAliasItem or null
        // even when result is false.
        final SettingAliasItem aliasItem = (SettingAliasItem) mTarget;

        if ( result )
        {
            final Fragment settingsFragment = (ResultForwardingFragment) mClickedFragment;

            if ( settingsFragment != null
                    && FragmentUtils.isActivityAlive( settingsFragment.getActivity() ) )
                settingsFragment.getActivity().runOnUiThread( new TaskRunnable30( settingsFragment, 4 ) );
        }
    }

    @Override
    public void onProgress( final long contactID )
    {
        final ContactEditorFragment editorFragment = (ContactEditorFragment) mTarget;

        // An editor that already has a photo keeps it; otherwise a null lookup result clears the
        // photo.
        if ( null != editorFragment.photo )
            return;

        final CachedPhoto photo = ContactManager
                .getInstance()
                .createContactTask(
                        contactID,
                        (AvatarSize) mClickedFragment,
                        null );

        editorFragment.setPhoto( photo != null ? photo.bitmap : null );
    }
}
