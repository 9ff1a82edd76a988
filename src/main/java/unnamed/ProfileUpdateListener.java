/*
 * Applies a name result to the profile editor and refreshes the parent pager only when the stored
 * name was null or empty after trimming, or the new name is blank.
 */
package unnamed;

import android.text.TextUtils;

public final class ProfileUpdateListener implements TextChangeListener {
    public final ProfileEditFragment owner;

    public ProfileUpdateListener(ProfileEditFragment profileEditFragment) {
        this.owner = profileEditFragment;
    }

    @Override
    public final void onResult(String str, String str2, boolean z) {
        ProfileEditFragment profileEditFragment = this.owner;
        String str4 = profileEditFragment.getContactName();
        if (str4 != null) {
            str4 = DisplayUtils.trimWhitespace(str4);
        }
        // Example: a stored "  " trims to empty, so "Ann" is set and the pager state updated; a
        // stored "Bob" with a new "Ann" only sets the name.
        if (!TextUtils.isEmpty(str4) && !DisplayUtils.trimWhitespace(str).isEmpty()) {
            profileEditFragment.setContactName(str);
            return;
        }
        profileEditFragment.setContactName(str);
        profileEditFragment.updateParentPagerState();
    }
}
