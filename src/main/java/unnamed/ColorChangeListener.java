package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.UiThread;

/**
 * Callback that receives a color on the UI thread.
 */
public interface ColorChangeListener {
    /**
     * Called with a color.
     * @param color The color
     */
    @UiThread
    void onColorChanged(@ColorInt int color);
}
