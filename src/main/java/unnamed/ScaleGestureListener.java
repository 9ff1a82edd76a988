/*
 * Handles rotation gestures for an image editor. The detector's angle is negated, snapped when the
 * view has a snap tool, and applied to the crop view around the current pinch center. The
 * manager's callback must be a WMCImageView for the cast to succeed.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class ScaleGestureListener extends RotationGestureDetector.SimpleRotateListener {
    public final GestureManager imageHolder;

    public ScaleGestureListener(final GestureManager imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public final void onRotate(@NonNull RotationGestureDetector detector) {
        GestureCallback imageView = this.imageHolder.callback;
        float angle2d = detector.getRotationAngle();

        WMCImageView image = (WMCImageView) imageView;
        AngleSnapper snapTool = image.rotationSnapTool;
        float negatedAngle = -angle2d;
        float scaledAngle = snapTool != null ? snapTool.applySnap(negatedAngle) : negatedAngle;

        image.cropImageView.rotate(scaledAngle, image.pinchCenterX, image.pinchCenterY);
    }
}
