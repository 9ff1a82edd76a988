package unnamed;

import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

/**
 * Pinch zoom of an image view: each step of the pinch scales the image by the detector's factor
 * around the pinch center the view keeps.
 */
public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final GestureManager imageHolder;

    public PinchScaleListener(final GestureManager imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public final boolean onScale(@NonNull ScaleGestureDetector detector) {
        WMCImageView image = (WMCImageView) this.imageHolder.callback;
        image.scaleImage(image.pinchCenterX, image.pinchCenterY, detector.getScaleFactor());
        return true;
    }
}
