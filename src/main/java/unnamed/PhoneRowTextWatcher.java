package unnamed;

import android.text.Editable;

/**
 * Keeps the value of a phone row of the contact editor in step with its text field.
 */
public final class PhoneRowTextWatcher implements android.text.TextWatcher {

    public final ContactEditorFragment.PhoneRow row;

    public PhoneRowTextWatcher(final ContactEditorFragment.PhoneRow row) {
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
