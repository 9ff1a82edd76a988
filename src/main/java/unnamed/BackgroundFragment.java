package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A screen that shows a chat background image.
 */
public interface BackgroundFragment {
    void showBackground(@NonNull Bitmap background);

    /**
     * Called when the chosen background can't be loaded.
     */
    void showDefaultBackground();
}
