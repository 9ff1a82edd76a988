package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ChipBitmapCallback {

    /**
     * Called when the image is loaded.
     *
     * @param placeholder The Drawable containing the loaded image, guaranteed to not be {@code null}.
     */
    @UiThread
    void onDrawableLoaded(@NonNull Drawable placeholder);

    /**
     * Called when the loaded image is cleared.
     */
    @UiThread
    void onDrawableCleared();
}
