/*
 * Extends WMCImageView with a frame image view, a crop-layer overlay that shows the applied crop,
 * and a list of CropLayerImageView layers that repeat every transform of the main image through
 * the point callbacks. A crop session runs from onFirstCropStart, which hides the frame, undoes an
 * earlier crop on each layer and snapshots imageInfo into cropStartImageInfo. It ends in
 * applyCrop, which records the overlay rect and zooms to it, or in stopCrop(true), which restores
 * the snapshot transform. Both paths end in stopCrop, which stores each layer's matrix in its
 * cropMatrix and reapplies it through transformLayer. LayerState saves cropLayerRectF and the
 * snapshot.
 */
package com.calmetra.wmc.imagelibrary.transformations.ui;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.calmetra.wmc.imagelibrary.transformations.ui.overlay.CropOverlayLayerView;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.BackgroundColorTransformation;
import unnamed.ContentResolverWrapper;
import unnamed.IdResources;
import unnamed.BitmapLoadCallback;
import unnamed.LayerImageViewListener;
import com.calmetra.wmc.R;
import unnamed.ScaleContext;

public class WMCLayerImageView extends WMCImageView<LayerImageViewListener> {

    /**
     * Crop states used here are 0 for none, 1 while the crop view is shown and 2 once a crop has
     * been applied.
     */
    public static final int DEFAULT_CROP_STATE = 0;

    /**
     * Looked up in initViews; moved and scaled along with the image only when
     * hasFrameGesturesDetector is set.
     */
    @Nullable
    public CropImageView frameView;
    @Nullable
    public FrameLayout overlaysContainer;
    /**
     * Null until the first onCropWindowChanged; afterwards it holds the last applied crop rect.
     */
    @Nullable
    public RectF cropLayerRectF;
    /**
     * Read from attributes with -1 as the default; also used as the background colour of the
     * transformation that loadImage adds.
     */
    @ColorInt
    public int croppedImageOverlayFrameColor;
    @Nullable
    public CropOverlayLayerView cropLayerOverlayView;
    /**
     * Every point callback, crop start and crop stop iterates this list.
     */
    @NonNull
    public ArrayList<CropLayerImageView> layerViews;
    public boolean hasFrameGesturesDetector;
    @NonNull
    public ScaleContext cropStartImageInfo;

    public WMCLayerImageView(@NonNull Context context) {
        this(context, null);
    }

    public WMCLayerImageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WMCLayerImageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void initialize(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super.initialize(context, attributeSet, defStyleAttr);
        logTag = "WMCLayerImageView";
        this.applyingCropRect = false;
        this.layerViews = new ArrayList<>();
        this.hasFrameGesturesDetector = false;
        this.cropState = 0;
        this.cropStartImageInfo = new ScaleContext(new Matrix());
    }

    @Override
    @LayoutRes
    public int getLayoutRedId() {
        return R.layout.wmc_layer_image_view_layout;
    }

    @Override
    public void setViewsAttrs(@NonNull TypedArray typedArray) {
        super.setViewsAttrs(typedArray);
        // When set, onScroll and the scale gestures also act on frameView.
        this.hasFrameGesturesDetector = typedArray.getBoolean(R.styleable.WMCImageView_hasFrameGesturesDetector, false);
        this.frameView.setWMCScaleType(typedArray.getInt(R.styleable.WMCImageView_frameScaleType, 0));
        this.croppedImageOverlayFrameColor = typedArray.getColor(R.styleable.WMCImageView_croppedImageOverlayFrameColor, -1);
        CropOverlayLayerView cropOverlayLayerView = this.cropLayerOverlayView;
        RectF overlayViewRectF = overlayView.getOverlayViewRectF();
        int overlayFrameColor = this.croppedImageOverlayFrameColor;
        // Copies the main overlay's current rect and the frame colour into the crop-layer overlay
        // so both start aligned.
        RectF rectF = cropOverlayLayerView.cropRect;
        rectF.set(overlayViewRectF);
        cropOverlayLayerView.overlayColor = overlayFrameColor;
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.overlaysContainer = findViewById(IdResources.fl_overlays_container);
        this.cropLayerOverlayView = findViewById(IdResources.v_crop_layer_overlay_view);
        // Drawing cache is enabled so getCurrentCropLayerImage can read a bitmap from the overlay.
        cropLayerOverlayView.setDrawingCacheEnabled(true);
        CropImageView cropImageView = findViewById(IdResources.civ_frame_view);
        this.frameView = cropImageView;
        setImageViewComponents(cropImageView);
    }

    @Override
    public final void onFirstImageLoad() {
        super.onFirstImageLoad();
        // After the first image, the crop image view is asked to keep its current image info
        // instead of refitting on later bitmaps.
        cropImageView.setShouldKeepCurrentImageInfo(true);
    }

    @Override
    public final void onFirstCropStart() {
        setFrameVisible(false);
        // Only when a crop was applied before does each layer have a cropMatrix to undo.
        if (cropState == 2) {
            // Undo the crop transformation of each layer before editing again
            for (CropLayerImageView layerImageView : layerViews) {
                Matrix initialFrameMatrix = layerImageView.cropMatrix;
                // invert writes into this copy; resetTransformations and transformLayer then
                // receive the inverse, and the crop matrix is re-concatenated after the layer's
                // own matrix.
                Matrix inverseFrameMatrix = new Matrix(initialFrameMatrix);
                initialFrameMatrix.invert(inverseFrameMatrix);
                layerImageView.resetTransformations();
                layerImageView.transformLayer(inverseFrameMatrix);
                Matrix matrix = layerImageView.getImageInfo().matrix;
                matrix.postConcat(initialFrameMatrix);
                layerImageView.setImageMatrix(matrix);
            }
            // Bring the last crop rect back to the center of the view
            RectF layerRect = new RectF(this.cropLayerRectF);
            float centerY = layerRect.centerY();
            float centerX = layerRect.centerX();
            int height = getHeight();
            int width = getWidth();
            // Integer division happens before the float conversion. Example: a 1000x800 view and a
            // rect centred at (700,300) give offsets 200 and -100, which move the rect to
            // (500,400).
            float halfHeight = height / 2;
            float halfWidth = width / 2;
            float offsetX = centerX - halfWidth;
            float offsetY = centerY - halfHeight;
            layerRect.offset(-offsetX, -offsetY);
            // While this flag is set, onRotate and onFling act on the crop image view, so overlay
            // calls made here can scale and move the image too.
            this.applyingCropRect = true;
            overlayView.applyRectAndScale(layerRect, halfWidth, halfHeight);
            overlayView.moveCropRect(offsetX, offsetY, true);
            this.applyingCropRect = false;
        }
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.onCropStarted();
        }
        setCropLayerOverlayVisible(false);
        // Taken after the layers restart and just before the parent's crop start.
        this.cropStartImageInfo.set(getImageInfo());
        super.onFirstCropStart();
    }

    @Override
    public final void onCropWindowChanged(@NonNull RectF oldRect, @NonNull RectF newRect, int oldState) {
        super.onCropWindowChanged(oldRect, newRect, oldState);
        // Only the first window change is recorded; later rects come from applyCrop or a restore.
        if (this.cropLayerRectF == null) {
            this.cropLayerRectF = new RectF(newRect);
        }
    }

    @Override
    public final void applyCrop(boolean autoZoom) {
        // Reads the overlay's rect before zooming, since the zoom changes what the overlay
        // reports.
        cropLayerRectF.set(overlayView.getOverlayViewRectF());
        applyCropRect(cropLayerRectF);
        stopCrop(false);
        setCropState(2);
    }

    public final void applyCropRect(@NonNull RectF rectF) {
        // Zooms the image so the crop rect fills the view bounds. The view's own left, top, right
        // and bottom in local coordinates are used as the target.
        autoZoomImage(rectF, new RectF(0, 0, getWidth(), getHeight()), true, false);
        // The crop-layer overlay takes the rect the main overlay holds after the zoom.
        this.cropLayerOverlayView.setCropRectF(overlayView.getOverlayViewRectF());
    }

    public final void stopCrop(boolean cancel) {
        AppLogger.INSTANCE.logDebug(logTag, "onCropStopped", "wasCancelled=" + cancel);
        // Cancel returns to the state held before cropping; apply moves to state 2.
        setCropState(cancel ? previousCropState : 2);
        setCropViewVisible(false);
        setImageViewTouchEnable(false);
        setFrameVisible(true);
        if (cancel) {
            // Return the image to the state it had when the crop started
            int halfHeight = getHeight() / 2;
            int halfWidth = getWidth() / 2;
            final ScaleContext imageInfo = getImageInfo();
            // Ratio and angle difference between the start snapshot and now. Example: scale 2 at
            // start and 4 now gives 0.5; angles 30 and 50 give -20, which rotate turns into 340.
            float scaleRatio = this.cropStartImageInfo.scale / imageInfo.scale;
            float leftMatrixPointX = this.cropStartImageInfo.angle - imageInfo.angle;
            cropImageView.scale(scaleRatio, (float) halfWidth, (float) halfHeight);
            cropImageView.rotate(leftMatrixPointX, (float) halfWidth, (float) halfHeight);
            // The first mapped point gives the leftover shift once scale and rotation have been
            // undone about the view centre.
            float currentImageLocationX = (this.cropStartImageInfo.mappedPoints[0] - imageInfo.mappedPoints[0]);
            float currentImageLocationY = (this.cropStartImageInfo.mappedPoints[1] - imageInfo.mappedPoints[1]);
            cropImageView.translate(currentImageLocationX, currentImageLocationY);
            // If cropping began from state 1, the cancelled session still ends in state 2.
            if (previousCropState == 1) {
                setCropState(2);
            }
            // The overlay goes back to the last applied rect, and the zoom for it is applied
            // again.
            overlayView.setCropRectF(new RectF(cropLayerRectF));
            applyCropRect(overlayView.getOverlayViewRectF());
        }
        setCropLayerOverlayVisible(true);
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.cropping = false;
            Matrix initialFrameMatrix = layerImageView.cropMatrix;
            // The layer's current matrix becomes its cropMatrix; the layer is then set to
            // identity, reset and given that matrix through transformLayer, which onFirstCropStart
            // reverses.
            initialFrameMatrix.set(layerImageView.getImageInfo().matrix);
            layerImageView.setImageMatrix(new Matrix());
            layerImageView.resetTransformations();
            layerImageView.transformLayer(initialFrameMatrix);
        }
        if (!cancel) {
            // Only an applied crop notifies the listener.
            listener.onCropApplied();
        }
    }

    private void setFrameVisible(boolean show) {
        frameView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setCropLayerOverlayVisible(boolean show) {
        cropLayerOverlayView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The point callbacks below repeat each change of the main image on every layer so the layers
     * stay aligned with it.
     */
    @Override
    public final void onPointSet(float rotateAmount, float focusX, float focusY) {
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.rotate(rotateAmount, focusX, focusY);
        }
    }

    @Override
    public final void onPointMoved(float mx, float my) {
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.translate(mx, my);
        }
    }

    @Override
    public final void onPointsChanged(@NonNull float[] pointValues) {
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.setImageValues(pointValues);
        }
    }

    @Override
    public final void onPointAdded(float scaleAmount, float focusX, float focusY) {
        for (CropLayerImageView layerImageView : layerViews) {
            layerImageView.scale(scaleAmount, focusX, focusY);
        }
    }

    @Override
    public final void onScroll(float mx, float my) {
        if (hasFrameGesturesDetector) {
            // The scroll deltas are negated before the frame is moved; the parent then handles the
            // main image.
            frameView.translate(-mx, -my);
        }
        super.onScroll(mx, my);
    }

    @Override
    public final boolean scaleImageAt(float scaleAmount, float focusX, float focusY) {
        // The frame is scaled first; if it refuses, the main image is not scaled either, so both
        // keep the same scale. An unlaid frame is skipped.
        if (hasFrameGesturesDetector && frameView.laidOut && !frameView.scale(scaleAmount, focusX, focusY)) {
            AppLogger.INSTANCE.logDebug(logTag, "scaleMainImageView", "Frame cannot be scaled!");
            return false;
        }
        return cropImageView.scale(scaleAmount, focusX, focusY);
    }

    @Override
    public final void scaleImage(float scaleAmount, float focusX, float focusY) {
        if (hasFrameGesturesDetector) {
            // Passes the same amount and focus to the frame's rotate before the parent handles the
            // main image.
            frameView.rotate(scaleAmount, focusX, focusY);
        }
        super.scaleImage(scaleAmount, focusX, focusY);
    }

    @Override
    public final void onRotate(float rotateAmount, float focusX, float focusY) {
        // Acts only while onFirstCropStart re-centres the crop rect.
        if (!applyingCropRect) {
            return;
        }
        // The scale limit is lifted only for this one call and then restored.
        cropImageView.setShouldLimitScale(false);
        cropImageView.scale(rotateAmount, focusX, focusY);
        cropImageView.setShouldLimitScale(true);
    }

    @Override
    public final void onFling(float velocityX, float velocityY) {
        if (applyingCropRect) {
            cropImageView.translate(velocityX, velocityY);
        }
    }

    @Nullable
    public Bitmap getCurrentCropLayerImage() {
        final RectF cropLayerRect = getCurrentCropLayerRectF();
        // Null when there is no crop rect, or when the rect equals the padded view bounds, meaning
        // nothing is cut away.
        if (cropLayerRect.isEmpty()) {
            return null;
        }
        final RectF viewRect = new RectF();
        ContentResolverWrapper.getViewPaddingRect(this, viewRect);
        return  cropLayerRect.equals(viewRect) ? null : cropLayerOverlayView.getDrawingCache(true);
    }

    @Nullable
    public Bitmap getCurrentFrame() {
        return frameView.getDrawingCache(true);
    }

    @NonNull
    public RectF getCurrentCropLayerRectF() {
        return cropLayerOverlayView.getCropRectF();
    }

    @UiThread
    public void setFrame(@NonNull String framePath) {
        // Glide loads the frame in the background and sets it on frameView when the load finishes.
        Glide.with(getContext()).asDrawable().load(framePath).apply(new RequestOptions()).into(frameView);
    }

    @UiThread
    public void setFrame(@NonNull Bitmap frameBitmap) {
        frameView.setImageBitmap(frameBitmap);
    }

    @NonNull
    @Override
    public final SavedState createSavedState(@NonNull Parcelable superState) {
        return new LayerState(superState);
    }

    @Override
    public final void saveState(@NonNull SavedState superState) {
        super.saveState(superState);
        final LayerState state = (LayerState) superState;
        // Saves the applied crop rect and the crop-start snapshot alongside the parent's state.
        state.cropRectF = new RectF(this.cropLayerRectF);
        state.imageInfo = new ScaleContext(this.cropStartImageInfo);
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Parcelable superState) {
        super.onRestoreInstanceState(superState);
        final LayerState state = (LayerState) superState;
        // Assigned directly from the restored state, so it may be null if none was saved.
        cropLayerRectF = state.cropRectF;
        this.cropStartImageInfo.set(state.imageInfo);
        AppLogger.INSTANCE.logDebug(logTag, "handleRestoredCropState", "CropState=" + cropState);
        // Visibility is rebuilt from the restored crop state; an unknown state is logged and reset
        // to 0.
        switch (this.cropState) {
            case 0:
                break;
            case 1:
                setCropViewVisible(true);
                setCropLayerOverlayVisible(false);
                break;
            case 2:
                setCropViewVisible(false);
                setCropLayerOverlayVisible(true);
                break;
            default:
                AppLogger.INSTANCE.logException(new RuntimeException("handleRestoredCropState: Invalid crop state=" + this.cropState));
                this.cropState = 0;
        }
    }

    @Override
    public final void loadImage(@NonNull String path, @NonNull BitmapLoadCallback requestListener) {
        // The background-colour transformation is added only when the path differs from imagePath.
        if (!path.equals(imagePath)) {
            final BackgroundColorTransformation transformation = new BackgroundColorTransformation();
            transformation.backgroundColor = this.croppedImageOverlayFrameColor;
            transformation.imagePath = path;
            addTransformation(transformation);
        }
        loadImageWithOptions(path, false, requestListener);
    }

    @Override
    public int getClearAllTransformationsType() {
        return 6;
    }

    public static final class LayerState extends SavedState {
        /**
         * Reads cropRectF and imageInfo after the parent fields, in the same order writeToParcel
         * writes them.
         */
        public static final Creator<LayerState> CREATOR = new Creator() {
            @NonNull
            public Object createFromParcel(@NonNull Parcel in) {
                final LayerState state = new LayerState(in);
                state.cropRectF = in.readParcelable(RectF.class.getClassLoader());
                state.imageInfo = in.readParcelable(ScaleContext.class.getClassLoader());
                return state;
            }

            @NonNull
            public Object[] newArray(int size) {
                return new LayerState[size];
            }
        };
        public RectF cropRectF;
        public ScaleContext imageInfo;

        public LayerState(@NonNull Parcelable superState) {
            super(superState);
        }

        public LayerState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.cropRectF, flags);
            dest.writeParcelable(this.imageInfo, flags);
        }
    }
}
