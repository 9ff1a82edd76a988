package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Closes the soft keyboard when the search key of the keyboard is pressed in a search field; the
 * search itself follows the typed text.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        SoftKeyboardUtils.hideKeyboard(view);
        return true;
    }
}
