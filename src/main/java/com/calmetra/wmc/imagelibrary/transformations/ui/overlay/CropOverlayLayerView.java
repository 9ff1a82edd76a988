/*
 * Darkens everything outside a crop rectangle with one color and keeps the rectangle and color
 * across view state save and restore. onDraw clips the rectangle out and fills the rest.
 * getCropRectF hands out the live rectangle, so a caller that edits it changes what is drawn.
 * LayerState writes the color and then the rectangle, and its creator reads them back in that same
 * order.
 */
package com.calmetra.wmc.imagelibrary.transformations.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This custom View is used to show the crop layer.
 */
public class CropOverlayLayerView extends View {

    @NonNull
    public RectF cropRect = new RectF();

    /**
     * Defaults to 0, which is fully transparent, so drawColor leaves the view unchanged until a
     * color is set.
     */
    @ColorInt
    public int overlayColor;

    public CropOverlayLayerView(@NonNull Context context) {
        this(context, null);
    }

    public CropOverlayLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlayLayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public RectF getCropRectF() {
        return cropRect;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore pair keeps the clip from leaking into anything drawn after this
        // view.
        canvas.save();
        // Only the area outside the crop rectangle gets the overlay color
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(overlayColor);
        canvas.restore();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Parcelable state) {
        // The state must be the LayerState built by onSaveInstanceState; any other Parcelable type
        // throws ClassCastException here.
        LayerState layerState = (LayerState) state;
        super.onRestoreInstanceState(layerState.getSuperState());
        overlayColor = layerState.overlayColor;
        // A new instance replaces the field, so rectangles earlier returned by getCropRectF no
        // longer control drawing.
        cropRect = new RectF(layerState.cropRect);
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (superState == null) {
            // The super constructor rejects a null super state, so the empty marker stands in.
            superState = BaseSavedState.EMPTY_STATE;
        }
        LayerState layerState = new LayerState(superState);
        layerState.overlayColor = overlayColor;
        layerState.cropRect = new RectF(cropRect);
        return layerState;
    }

    public void setCropRectF(@NonNull RectF cropRect) {
        // Copies coordinates into the existing instance, so the caller's rectangle is never kept.
        this.cropRect.set(cropRect);
    }

    public static final class LayerState extends BaseSavedState {

        @NonNull
        public static final Parcelable.Creator<LayerState> CREATOR = new Creator() {

            @NonNull
            public final LayerState createFromParcel(@NonNull Parcel parcel) {
                LayerState state = new LayerState(parcel);
                // Reads must follow writeToParcel's order: the super state, then the int color,
                // then the rectangle.
                state.overlayColor = parcel.readInt();
                state.cropRect = parcel.readParcelable(RectF.class.getClassLoader());
                return state;
            }

            @NonNull
            public final LayerState[] newArray(int size) {
                return new LayerState[size];
            }
        };

        @ColorInt
        public int overlayColor;

        public RectF cropRect;

        public LayerState(Parcel parcel) {
            super(parcel);
        }

        public LayerState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(@NonNull Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(overlayColor);
            parcel.writeParcelable(cropRect, 0);
        }
    }
}
