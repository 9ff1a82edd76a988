package unnamed;

import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * Puts text into an input field from code without the field's own watcher acting on it as if the
 * user had typed it; the cursor is left at the end of the new text.
 */
public final class SettingsProvider2 {

    /**
     * The debounced watcher is taken off while the text is set, so a picked text starts no new
     * search.
     */
    public static void setText(String text, @NonNull EditText editText, DebouncedTextWatcher watcher) {
        if (watcher != null) {
            editText.removeTextChangedListener(watcher.watcher);
        }
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        if (watcher != null) {
            editText.addTextChangedListener(watcher.watcher);
        }
    }

    /**
     * The watcher's flag is raised while the text is set, so it treats the change as one made by
     * the program.
     */
    public static void setTextSilently(String text, @NonNull EditText editText, ChangeFlagTextWatcher watcher) {
        if (watcher != null) {
            watcher.setEnabled(true);
        }
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        if (watcher != null) {
            watcher.setEnabled(false);
        }
    }
}
