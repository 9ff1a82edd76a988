package com.calmetra.wmc.imagelibrary.transformations.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ImageDrawable;
import unnamed.ViewStateListener;

/**
 * Image view whose matrix the gesture code scales, rotates and translates, with a crop rect in
 * view coordinates. While shouldLimitScale is set, a scale that would leave the crop rect no
 * longer covered by the image is refused.
 */
public class CropImageView extends BaseCustomImageView {

    @NonNull
    public RectF cropRect = new RectF();
    public boolean shouldLimitScale = true;

    /**
     * The image as it lies on the view, kept in step with the image matrix.
     */
    @NonNull
    public final ImageState imageState = new ImageState();

    public CropImageView(@NonNull Context context) {
        this(context, null);
    }

    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Until a crop rect is set, the crop rect is the whole image as it lies on the view. */
    @Override
    public void setupDrawable(@NonNull ImageDrawable drawable) {
        if (cropRect.isEmpty()) {
            cropRect.set(getImageBounds(imageInfo.matrix));
        }
    }

    /**
     * Scales the image around the focus point.
     *
     * @return false when the scale was refused by the scale limit
     */
    public boolean scale(float scaleAmount, float focusX, float focusY) {
        if (scaleAmount == 1.0f) {
            return true;
        }
        if (shouldLimitScale && scaleAmount < 1.0f && !cropRect.isEmpty()) {
            Matrix scaled = new Matrix(imageInfo.matrix);
            scaled.postScale(scaleAmount, scaleAmount, focusX, focusY);
            if (!isImageCovering(scaled, cropRect)) {
                return false;
            }
        }
        imageInfo.matrix.postScale(scaleAmount, scaleAmount, focusX, focusY);
        updateImageMatrix();
        if (listener != null) {
            listener.onPointAdded(scaleAmount, focusX, focusY);
        }
        return true;
    }

    /**
     * Scales the image around the focus point so that its scale becomes targetScale.
     *
     * @return false when the scale was refused by the scale limit
     */
    public boolean setScale(float targetScale, float focusX, float focusY) {
        imageInfo.update();
        return scale(targetScale / imageInfo.scale, focusX, focusY);
    }

    /**
     * Brings the image back under the crop rectangle after a touch left part of the rectangle
     * uncovered: the image is scaled up around the rectangle's centre when it is too small, then
     * moved until its bounds reach the rectangle's edges. The state listener is told the touch is
     * idle afterwards, also when nothing had to move.
     */
    public void setImageToWrapCropBounds(@NonNull ViewStateListener stateListener) {
        if (!cropRect.isEmpty() && !isImageCovering(imageInfo.matrix, cropRect)) {
            RectF image = getImageBounds(imageInfo.matrix);
            if (!image.isEmpty()) {
                float scaleAmount = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
                if (scaleAmount > 1.0f) {
                    scale(scaleAmount, cropRect.centerX(), cropRect.centerY());
                    image = getImageBounds(imageInfo.matrix);
                }
            }
            float deltaX = 0.0f;
            if (image.left > cropRect.left) {
                deltaX = cropRect.left - image.left;
            } else if (image.right < cropRect.right) {
                deltaX = cropRect.right - image.right;
            }
            float deltaY = 0.0f;
            if (image.top > cropRect.top) {
                deltaY = cropRect.top - image.top;
            } else if (image.bottom < cropRect.bottom) {
                deltaY = cropRect.bottom - image.bottom;
            }
            translate(deltaX, deltaY);
        }
        stateListener.onTouchIdle();
    }

    /** Whether the image drawn through matrix covers every corner of rect. */
    private boolean isImageCovering(@NonNull Matrix matrix, @NonNull RectF rect) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] corners = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
        inverse.mapPoints(corners);
        RectF image = new RectF(imageInfo.initialCorners[0], imageInfo.initialCorners[1],
                imageInfo.initialCorners[4], imageInfo.initialCorners[5]);
        for (int i = 0; i < corners.length; i += 2) {
            // A small tolerance keeps rounding errors from refusing a scale that exactly fits.
            if (corners[i] < image.left - 0.5f || corners[i] > image.right + 0.5f
                    || corners[i + 1] < image.top - 0.5f || corners[i + 1] > image.bottom + 0.5f) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private RectF getImageBounds(@NonNull Matrix matrix) {
        float[] corners = imageInfo.initialCorners.clone();
        matrix.mapPoints(corners);
        RectF bounds = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            bounds.union(corners[i], corners[i + 1]);
        }
        return bounds;
    }

    /**
     * Whether a scale by scaleAmount around the crop rect's centre would be accepted: with the
     * scale limit on, a shrink that leaves the crop rect uncovered is not (see scale).
     */
    public boolean canScale(float scaleAmount) {
        if (!shouldLimitScale || scaleAmount >= 1.0f || cropRect.isEmpty()) {
            return true;
        }
        Matrix scaled = new Matrix(imageInfo.matrix);
        scaled.postScale(scaleAmount, scaleAmount, cropRect.centerX(), cropRect.centerY());
        return isImageCovering(scaled, cropRect);
    }

    /** Whether rect lies wholly inside bounds. */
    public boolean isRectInside(@NonNull RectF bounds, @NonNull RectF rect) {
        return rect.left >= bounds.left && rect.top >= bounds.top
                && rect.right <= bounds.right && rect.bottom <= bounds.bottom;
    }

    /** Keeps imageState in step with the matrix the image is drawn with. */
    @Override
    public void setImageMatrix(@Nullable Matrix matrix) {
        super.setImageMatrix(matrix);
        // The base ImageView sets its matrix while it is constructed, before this field exists.
        if (imageState != null && imageInfo != null) {
            imageState.corners = imageInfo.mappedPoints.clone();
            imageState.imageRect.set(getImageBounds(imageInfo.matrix));
        }
    }

    public void setShouldLimitScale(boolean shouldLimitScale) {
        this.shouldLimitScale = shouldLimitScale;
    }

    @NonNull
    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(@NonNull RectF cropRect) {
        this.cropRect.set(cropRect);
    }

    /** Bounds (imageRect) and corners (x,y pairs, clockwise from top-left) of the image on the view. */
    public static final class ImageState {
        @NonNull
        public final RectF imageRect = new RectF();
        @NonNull
        public float[] corners = new float[8];
    }
}
