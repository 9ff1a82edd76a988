package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a context-resolved text in a view.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Resolves the text against the view's context; a null text clears the view.
     */
    public static void setText(@NonNull TextView view, @Nullable ChipIcon text) {
        view.setText(text != null ? text.resolveText(view.getContext()) : null);
    }
}
