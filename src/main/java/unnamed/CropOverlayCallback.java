package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Told by the crop overlay view when the user changes the crop window: a pinch that resizes it
 * around a pivot, a drag that moves it, and the end of a gesture with the window before and after.
 * The overlay also reads the shown image's state from it.
 */
public interface CropOverlayCallback extends ImageInfoProvider {

    void onRotate(float scale, float pivotX, float pivotY);

    void onFling(float deltaX, float deltaY);

    void onCropWindowChanged(@NonNull RectF oldCropRect, @NonNull RectF newCropRect, int touchIndex);
}
