/*
 * Keeps an ImageView's drawable transform in a ScaleContext (imageInfo) and mirrors every matrix
 * change to an optional PointListener. setImageBitmap wraps the bitmap in an ImageDrawable. Once
 * onLayout knows the padded size, updateLayout fits the drawable by wmcScaleType through
 * setImageRect, applies the matrix, hands the drawable to the subclass's setupDrawable and reports
 * the change through onImageChanged. The keepCurrentImageInfo and laidOut flags decide whether a
 * new bitmap re-runs that fitting or keeps the current transform. ImageViewState carries imageInfo
 * and keepCurrentImageInfo across instance-state saves.
 */
package com.calmetra.wmc.imagelibrary.transformations.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AppLogger;
import unnamed.FragmentUtils;
import unnamed.ImageDrawable;
import unnamed.ImageRefreshTask;
import unnamed.LibraryLogger;
import unnamed.PointListener;
import unnamed.ScaleContext;

/**
 * Abstract image view that stores the laid out image position.
 */
public abstract class BaseCustomImageView extends AppCompatImageView {

    /**
     * Receives each translate, rotate and raw-value change; onImageChanged also casts it to
     * WMCImageView.
     */
    @Nullable
    public PointListener listener;
    /**
     * Content size inside the padding, set in onLayout and used as the target rect by
     * setImageRect.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Chooses how setImageRect fits the drawable: 0 leaves the matrix alone, 1 stretches with
     * FILL, 2 and 3 fit with CENTER, and anything else is only logged.
     */
    public int wmcScaleType;
    /**
     * Assigned by reset in the constructor, so setImageMatrix has to cope with calls made before
     * that.
     */
    public ScaleContext imageInfo;
    /**
     * When true, a new bitmap or layout pass keeps the current matrix and only reports the image
     * change.
     */
    public boolean keepCurrentImageInfo;
    /**
     * Set by updateLayout once a drawable has been placed; before that, setImageBitmap only stores
     * the drawable.
     */
    public boolean laidOut;

    public BaseCustomImageView(@NonNull Context context) {
        this(context, null);
    }

    public BaseCustomImageView(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public BaseCustomImageView(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        reset();
    }

    /** Resets image view attributes */
    @CallSuper
    public void reset() {
        // A fresh identity matrix, so no earlier transform survives a reset.
        imageInfo = new ScaleContext(new Matrix());
        wmcScaleType = 0;
        keepCurrentImageInfo = false;

        // ImageView draws through the image matrix only in MATRIX mode, so every transform here
        // depends on this.
        setScaleType(ScaleType.MATRIX);
    }

    /** Called when the image view is restoring its state */
    @Override
    @CallSuper
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // The cast needs a state produced by onSaveInstanceState, that is, an ImageViewState or a
        // subclass.
        final ImageViewState ss = (ImageViewState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Copies into the existing imageInfo instead of replacing it, then pushes the restored
        // matrix to the view.
        this.imageInfo.set(ss.imageInfo);
        this.keepCurrentImageInfo = ss.keepCurrentImageInfo;
        updateImageMatrix();
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // BaseSavedState rejects a null super state, so the empty marker is used in its place.
        if (superState == null) {
            superState = BaseSavedState.EMPTY_STATE;
        }
        // Subclasses can return a richer state type through createSavedState and add to it in
        // fillSavedState; this final method fixes the order.
        ImageViewState savedState = createSavedState(superState);
        fillSavedState(savedState);
        return savedState;
    }

    @NonNull
    public ImageViewState createSavedState(@NonNull Parcelable superState) {
        return new ImageViewState(superState);
    }

    @CallSuper
    public void fillSavedState(@NonNull ImageViewState state) {
        state.imageInfo = new ScaleContext(imageInfo);
        state.keepCurrentImageInfo = keepCurrentImageInfo;
    }

    /**
     * Called when the image has changed.
     *
     * @param bitmap the new image bitmap, or null if there is none
     */
    public final void onImageChanged(@Nullable Bitmap bitmap) {
        LibraryLogger logger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("Image has changed! isValidImage=");
        sb.append(bitmap != null);
        logger.logDebug("BaseCustomImageView", "onImageChanged", sb.toString());
        if (listener != null) {
            // Clears the listener's settingImage flag and runs its first-load hook while its
            // cropState is 0.
            WMCImageView imageView = (WMCImageView) listener;
            imageView.settingImage = false;
            if (imageView.cropState == 0) {
                imageView.onFirstImageLoad();
            }
            if (imageView.listener != null) {
                // Posted, so the refresh runs on the UI thread after the current call stack
                // finishes.
                imageView.post(new ImageRefreshTask(imageView, bitmap != null));
            }
        }
    }

    @Override
    public final void setImageBitmap(@Nullable Bitmap bitmap) {
        // A null bitmap is wrapped too, so getDrawable is never null after this call.
        final ImageDrawable drawable = new ImageDrawable(bitmap);
        setImageDrawable(drawable);
        // Before the first layout the view size is unknown; onLayout will call updateLayout later.
        if (!laidOut) {
            return;
        }
        if (keepCurrentImageInfo) {
            onImageChanged(bitmap);
        } else {
            // Without keepCurrentImageInfo the new image is fitted again from scratch by a fresh
            // layout pass.
            onImageReset();
            laidOut = false;
            updateLayout();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on a size change, or when no drawable has been placed yet. Example: width 1080 with
        // 16 px padding on each side gives viewWidth 1048.
        if (changed || !laidOut) {
            int newViewLeft = getPaddingLeft();
            int newViewTop = getPaddingTop();
            int newViewRight = getWidth() - getPaddingRight();
            int newViewBottom = getHeight() - getPaddingBottom();
            viewWidth = newViewRight - newViewLeft;
            viewHeight = newViewBottom - newViewTop;
            updateLayout();
        }
    }

    /** Lays out the <code>ImageView</code> drawable on the view.
     * @note To be called when the image has changed or the view is laying out. */
    public final void updateLayout() {
        final Drawable drawable = getDrawable();
        // With no drawable, laidOut stays false, so the next onLayout tries again.
        if (drawable == null) {
            return;
        }
        // Assumes the drawable came from setImageBitmap, which always installs an ImageDrawable.
        final ImageDrawable imageDrawable = (ImageDrawable) drawable;
        if (!keepCurrentImageInfo) {
            // Order matters: the rect sets the matrix, the view receives it, and only then does
            // setupDrawable see the final transform.
            setImageRect(imageDrawable);
            updateImageMatrix();
            setupDrawable(imageDrawable);
        }
        laidOut = true;
        // Reported even when the current image info is kept.
        onImageChanged(imageDrawable.bitmap);
    }

    /** Resets image on view. */
    public void onImageReset() {
        // Not implemented
    }

    /**
     * Called after the image rect and matrix have been set up for a new drawable.
     */
    public abstract void setupDrawable(@NonNull ImageDrawable drawable);

    /**
     * Sets the image size by mapping it to a rect, depending on its scale type
     * @param drawable the image to set the size to
     */
    public void setImageRect(@NonNull Drawable drawable) {
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        AppLogger.INSTANCE.logDebug("BaseCustomImageView", "setImageRect", "Image size: width=" + dw + ", height= " + dh);
        final RectF drawableRect = new RectF(0.0f, 0.0f, dw, dh);
        switch (wmcScaleType) {
            case 0: {
                // Corners are stored as x,y pairs clockwise from the top left; the matrix itself
                // is left unchanged for type 0.
                imageInfo.initialCorners = new float[]{drawableRect.left, drawableRect.top, drawableRect.right, drawableRect.top,
                        drawableRect.right, drawableRect.bottom, drawableRect.left, drawableRect.bottom};
                imageInfo.initialCenter = new float[]{drawableRect.centerX(), drawableRect.centerY()};
                break;
            }
            case 2:
            case 3: {
                final RectF viewRect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                imageInfo.initialCorners = new float[]{drawableRect.left, drawableRect.top, drawableRect.right, drawableRect.top,
                        drawableRect.right, drawableRect.bottom, drawableRect.left, drawableRect.bottom};
                imageInfo.initialCenter = new float[]{drawableRect.centerX(), drawableRect.centerY()};
                // CENTER scales uniformly to fit and centres the result. Example: 2000x1000 into a
                // 1000x1000 view gives scale 0.5, a 1000x500 image and a 250 px vertical offset.
                imageInfo.matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                break;
            }
            case 1: {
                final RectF viewRect = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                imageInfo.initialCorners = new float[]{drawableRect.left, drawableRect.top, drawableRect.right, drawableRect.top,
                        drawableRect.right, drawableRect.bottom, drawableRect.left, drawableRect.bottom};
                imageInfo.initialCenter = new float[]{drawableRect.centerX(), drawableRect.centerY()};
                // FILL scales each axis on its own. The same 2000x1000 image in a 1000x1000 view
                // gets x scale 0.5 and y scale 1.0.
                imageInfo.matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
                break;
            }
            default:
                // Logged rather than thrown, so imageInfo keeps whatever it held before.
                AppLogger.INSTANCE.logException(new IllegalArgumentException("setImageRect: Invalid WMCScaleType=" + wmcScaleType));
        }
    }

    /*- Matrix related methods */
    public final void setImageValues(@NonNull float[] matrixValues) {
        // Expects the nine values of a 3x3 matrix; update recomputes the derived fields before the
        // listener sees the same array.
        imageInfo.matrix.setValues(matrixValues);
        imageInfo.update();
        if (listener != null) {
            listener.onPointsChanged(matrixValues);
        }
        updateImageMatrix();
        // Forces a redraw with the new matrix.
        invalidate();
    }

    public final void updateImageMatrix() {
        // Passes imageInfo's own matrix, so the setImageMatrix override copies it onto itself and
        // refreshes the derived values.
        setImageMatrix(imageInfo.matrix);
    }

    public final void translate(float x, float y) {
        // A zero move returns early and notifies no one.
        if (x == 0.0f && y == 0.0f) {
            return;
        }
        // Applied after the existing transform, so x and y are in view coordinates.
        imageInfo.matrix.postTranslate(x, y);
        updateImageMatrix();
        if (listener != null) {
            listener.onPointMoved(x, y);
        }
    }

    public final void rotate(float rotateAmount, float focusX, float focusY) {
        final float originalAmount = rotateAmount;
        if (originalAmount == 0) {
            return;
        }
        // Java's % keeps the dividend's sign, so -90 becomes -90 and then 270, and 450 becomes 90.
        // Values from 0 through 360 pass unchanged. The listener gets the normalized angle.
        if (rotateAmount < 0 || rotateAmount > 360) {
            rotateAmount %= 360;
            if (!(originalAmount >= 0)) {
                rotateAmount += 360;
            }
        }
        imageInfo.matrix.postRotate(rotateAmount, focusX, focusY);
        updateImageMatrix();
        if (listener != null) {
            listener.onPointSet(rotateAmount, focusX, focusY);
        }
    }

    /*- Getters and setters */
    public void setListener(@Nullable PointListener listener) {
        this.listener = listener;
    }

    @NonNull
    public ScaleContext getImageInfo() {
        return imageInfo;
    }

    public int getWMCScaleType() {
        return wmcScaleType;
    }

    public void setWMCScaleType(int imageScaleType) {
        this.wmcScaleType = imageScaleType;
    }

    public void setShouldKeepCurrentImageInfo(boolean keepCurrentImageInfo) {
        this.keepCurrentImageInfo = keepCurrentImageInfo;
    }

    /** Keeps the image info in sync with the applied matrix */
    @Override
    public void setImageMatrix(@Nullable Matrix matrix) {
        // The view gets the matrix first; imageInfo is then brought in step so its derived values
        // match what is drawn.
        super.setImageMatrix(matrix);
        if (imageInfo == null) {
            return;
        }
        imageInfo.matrix.set(matrix);
        imageInfo.update();
    }

    /** Required extended class for handling saving of the ImageView state */
    public static class ImageViewState extends BaseSavedState {
        /**
         * Required by Parcelable so the framework can rebuild this state from a parcel.
         */
        public static final Creator<ImageViewState> CREATOR = new Creator<ImageViewState>() {
            @NonNull
            @Override
            public ImageViewState createFromParcel(@NonNull Parcel in) {
                return new ImageViewState(in);
            }

            @NonNull
            @Override
            public ImageViewState[] newArray(int size) {
                return new ImageViewState[size];
            }
        };
        /**
         * Null until fillSavedState or the parcel constructor sets it.
         */
        public ScaleContext imageInfo;
        public boolean keepCurrentImageInfo;

        public ImageViewState(Parcelable superState) {
            super(superState);
        }

        public ImageViewState(@NonNull Parcel source) {
            super(source);
            // Read order must match writeToParcel: super state, then imageInfo, then the flag.
            this.imageInfo = source.readParcelable(ScaleContext.class.getClassLoader());
            this.keepCurrentImageInfo = FragmentUtils.readBooleanCompat(source);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.imageInfo, 0);
            FragmentUtils.writeBooleanCompat(dest, this.keepCurrentImageInfo);
        }

    }
}
