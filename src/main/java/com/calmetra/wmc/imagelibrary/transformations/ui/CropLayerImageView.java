package com.calmetra.wmc.imagelibrary.transformations.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A layer over the main image (sketch strokes, stickers) that follows the image's matrix while a
 * crop is edited. When the crop ends, WMCLayerImageView stores the matrix in cropMatrix, resets
 * the view matrix and bakes the matrix into the layer's own items through transformLayer.
 */
public abstract class CropLayerImageView extends CropImageView {

    /** The layer matrix the last applied crop left, baked into the items. */
    @NonNull
    public final Matrix cropMatrix = new Matrix();
    public boolean cropping;
    /** Canvas over a view-sized bitmap that a layer may render its items into. */
    @Nullable
    public Canvas layerCanvas;
    @Nullable
    public Bitmap layerBitmap;
    /** Set when the layer bitmap was redrawn and the view has not shown it yet. */
    public boolean isDirty;

    public CropLayerImageView(@NonNull Context context) {
        this(context, null);
    }

    public CropLayerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropLayerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the layer's items; the canvas is already transformed by the layer matrix. */
    public abstract void drawOverlay(@NonNull Canvas canvas);

    /** Renders the layer's items again after they changed. */
    public abstract void resetBitmaps();

    /** Moves every item of the layer by matrix. */
    public abstract void applyMatrixToItems(@NonNull Matrix matrix);

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap old = layerBitmap;
        layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
        if (old != null) {
            old.recycle();
        }
        resetBitmaps();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(getImageMatrix());
        drawOverlay(canvas);
        canvas.restore();
        isDirty = false;
    }

    public void onCropStarted() {
        cropping = true;
        invalidate();
    }

    /** Puts the layer matrix back to identity. */
    public void resetTransformations() {
        imageInfo.matrix.reset();
        updateImageMatrix();
        invalidate();
    }

    /** Bakes matrix into the layer's items and renders them again. */
    public void transformLayer(@NonNull Matrix matrix) {
        applyMatrixToItems(matrix);
        resetBitmaps();
        invalidate();
    }
}
