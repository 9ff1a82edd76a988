package unnamed;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;

/**
 * Watches an entered email address and shows the given view (the "add" action of the email
 * section) only while the text is a valid address.
 */
public final class EmailSectionWatcher implements android.text.TextWatcher {

    public final View view;

    public EmailSectionWatcher(final View view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Nothing to do
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        final int visibility = Patterns.EMAIL_ADDRESS.matcher(s).matches() ? View.VISIBLE : View.INVISIBLE;
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
