package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.calmetra.wmc.uicomponents.font.FontEditText;

/**
 * The remove icon of a phone row in the contact editor: drawable 3 removes the row.
 */
public final class PhoneTextListener implements FontEditText.DrawableClickListener {
    public final ContactEditorFragment owner;
    public final ViewGroup parent;
    public final View view;
    public final ContactEditorFragment.PhoneRow item;

    public PhoneTextListener(ContactEditorFragment fragment, ViewGroup phonesContainer, View row, ContactEditorFragment.PhoneRow currentPhone) {
        owner = fragment;
        parent = phonesContainer;
        view = row;
        item = currentPhone;
    }

    @Override
    public final void onDrawableClicked(int resId) {
        ContactEditorFragment fragment = owner;
        // drawable 3 removes this phone row
        if (resId == 3) {
            // The view and the model entry are removed together so the UI and phoneRows stay in
            // step.
            parent.removeView(view);
            fragment.phoneRows.remove(item);
        }
    }
}
