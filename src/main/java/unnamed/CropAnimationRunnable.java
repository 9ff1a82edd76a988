/*
 * Moves, and optionally zooms, a CropImageView along eased curves over animation.duration
 * milliseconds counted from animation.startTime. Each run measures elapsed time, applies one step
 * and reposts itself. It stops when time runs out or the image covers the crop bounds, and then
 * calls the optional callback. Because the view is held weakly, a collected view ends the loop
 * without calling the callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.imagelibrary.transformations.ui.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Runnable that steps the crop image animation by posting itself to the view until it ends.
 */

public final class CropAnimationRunnable implements Runnable {

    public final WeakReference<CropImageView> viewRef;

    public final CropAnimation animation;

    @Nullable
    public final ActionCallback callback;

    public CropAnimationRunnable(
            @NonNull CropImageView view,
            @NonNull CropAnimation animation,
            @Nullable ActionCallback callback) {

        viewRef = new WeakReference<>(view);

        this.animation = animation;

        this.callback = callback;
    }

    @Override
    public final void run() {

        CropImageView cropImageView = viewRef.get();

        if (cropImageView == null) {

            return;
        }

        // Example: with a duration of 300 ms and 120 ms elapsed, the step time is 120. At 300 ms
        // or later, onAnimationEnd runs instead of another step.
        long elapsedTime = System.currentTimeMillis() - animation.startTime;

        float duration = Math.min(animation.duration, elapsedTime);

        if (duration >= animation.duration) {

            onAnimationEnd();

            return;
        }

        step(cropImageView, duration);
    }

    public final void onAnimationEnd() {

        if (callback != null) {

            callback.onFinished();
        }
    }

    /**
     * Apply a simple cubic easing function.
     * Starts fast and slows down towards the end.
     *
     * @param time     Current time
     * @param start    Total change of the value
     * @param duration Total time available
     * @return Computed value.
     */
    public static float easeOutCubic(
            float time,
            float start,
            float duration) {

        // At time equal to duration, (t/d - 1)^3 + 1 is 1, so the full change is returned; at half
        // the duration it is 0.875 of it.
        return start * (float) (Math.pow(time / duration - 1.0f, 3.0) + 1.0f);
    }

    public final void step(
            @NonNull CropImageView cropImageView,
            float currentTime) {

        float newX = easeOutCubic(
                currentTime,
                animation.deltaX,
                animation.duration);

        float newY = easeOutCubic(
                currentTime,
                animation.deltaY,
                animation.duration);

        // durationFactor runs from 0 to 2 over the animation, giving the scale an ease-in-out
        // cubic. Below 1 it grows as factor^3 up to half of deltaScale; past that, (factor - 2)^3
        // + 2 reaches the full deltaScale at 2.
        float durationFactor =
                currentTime / (animation.duration / 2.0f);

        float easingCurveValue;

        if (durationFactor < 1.0f) {

            easingCurveValue =
                    (float) ((animation.deltaScale / 2.0f)
                            * Math.pow(durationFactor, 3.0));
        } else {

            easingCurveValue =
                    (float) ((animation.deltaScale / 2.0f)
                            * (Math.pow((durationFactor - 2), 3.0) + 2));
        }

        float[] center = cropImageView.getImageInfo().centerPoint;

        // Subtracts how far the centre has already moved from oldX/oldY from the eased target
        // offset. Each step therefore moves only the remaining difference, and steps don't add up.
        cropImageView.postTranslate(
                newX - (center[0] - animation.oldX),
                newY - (center[1] - animation.oldY));

        if (animation.scaleEnabled) {

            float zoom =
                    animation.oldScale + easingCurveValue;

            // Zooms about the crop rectangle's centre, so the crop area stays put while the image
            // scales.
            cropImageView.zoomTo(
                    zoom,
                    cropImageView.getCropRect().centerX(),
                    cropImageView.getCropRect().centerY());
        }

        // Ends early once the image covers the crop bounds, so the callback can fire before the
        // full duration has passed.
        if (cropImageView.isImageCoveringCrop(
                cropImageView.imageState.corners,
                cropImageView.cropBounds)) {

            onAnimationEnd();

            return;
        }

        // The next step runs from the view's message queue.
        cropImageView.post(this);
    }
}
