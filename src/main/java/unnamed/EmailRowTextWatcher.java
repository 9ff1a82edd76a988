package unnamed;

import android.text.Editable;

/**
 * Keeps the value of an email row of the contact editor in step with its text field.
 */
public final class EmailRowTextWatcher implements android.text.TextWatcher {

    public final ContactEditorFragment.EmailRow row;

    public EmailRowTextWatcher(final ContactEditorFragment.EmailRow row) {
        this.row = row;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        row.value = s.toString();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The value is taken once the edit is complete, in afterTextChanged.
    }
}
