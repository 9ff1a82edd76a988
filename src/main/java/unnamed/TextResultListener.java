package unnamed;

import androidx.annotation.Nullable;

/**
 * Told the text to put into an input view (null clears it).
 */
public interface TextResultListener {
    void onTextResult(@Nullable String text);
}
