package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the entered number for valid input and then shows or hides a view.
 */
public final class PhoneSectionWatcher implements android.text.TextWatcher {

    public final View view;

    public final ContactEditorFragment callback;

    /**
     * Keeps the editor fragment so every text change can refresh its save button.
     */
    public PhoneSectionWatcher(final ContactEditorFragment editorFragment, final View view) {
        callback = editorFragment;
        this.view = view;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Runs after every edit, including ones that leave validity unchanged.
        callback.updateSaveButton();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Change visibility of view based on input of number
        final int visibility = ContactUtils2.isValidNumber(s.toString()) ? View.VISIBLE : View.INVISIBLE;
        // Only touches the view when visibility actually changes, avoiding needless relayout
        // requests.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
