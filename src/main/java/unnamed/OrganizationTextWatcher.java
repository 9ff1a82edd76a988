/*
 * Mirrors an organization text field into the contact being edited, keeping the contact's first
 * organization equal to the field's text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

public final class OrganizationTextWatcher implements TextWatcher {

    public final ContactEditorFragment editor;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2 = charSequence.toString();
        ContactEditorFragment editor = this.editor;
        List<String> list = editor.contact.organizations;
        // The first keystroke into an empty list adds an entry; later changes overwrite index 0,
        // and any further organizations are left as they are.
        if (list.isEmpty()) {
            list.add(charSequence2);
        } else {
            list.set(0, charSequence2);
        }
        editor.contact.organizations = list;
    }

    public OrganizationTextWatcher(ContactEditorFragment editor) {
        this.editor = editor;
    }
}
