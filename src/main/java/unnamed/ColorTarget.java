package unnamed;

import androidx.annotation.ColorInt;

/**
 * A view that tints itself with a single colour, such as a themed send button.
 */
public interface ColorTarget {
    void applyColor(@ColorInt int color);
}
