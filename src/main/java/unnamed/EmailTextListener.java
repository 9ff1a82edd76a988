/*
 * Watches drawable taps on one email row of the contact editor and holds that row's view, its
 * container and its EmailRow entry, so a removal can update both the layout and the fragment's
 * list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.calmetra.wmc.uicomponents.font.FontEditText;

public final class EmailTextListener implements FontEditText.DrawableClickListener {
    public final ContactEditorFragment owner;
    public final ViewGroup parent;
    public final View view;
    public final ContactEditorFragment.EmailRow item;

    public EmailTextListener(ContactEditorFragment fragment, ViewGroup emailsContainer, View row, ContactEditorFragment.EmailRow currentEmail) {
        owner = fragment;
        parent = emailsContainer;
        view = row;
        item = currentEmail;
    }

    @Override
    public final void onDrawableClicked(int resId) {
        ContactEditorFragment fragment = owner;
        // drawable 3 removes this email row
        if (resId == 3) {
            // The view and the list entry are removed together so the rows on screen and emailRows
            // stay matched; other drawable ids do nothing.
            parent.removeView(view);
            fragment.emailRows.remove(item);
        }
    }
}
