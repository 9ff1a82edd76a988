/*
 * Lays out its first child, the camera preview, so that it keeps the preview's aspect ratio.
 * previewWidth and previewHeight are swapped in landscape and clamped to at least 1. STRETCH grows
 * the child until it covers the whole container and centres it. CROP, the default, fits the child
 * to the full width in portrait or the full height in landscape and centres it on the other axis.
 * Preview size, rotation and mode are saved and restored with the view state.
 */
package com.lanretix.android.cmail.media.camera;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DisplayUtils;
import unnamed.StringBuilderUtils;

public class CameraPreviewContainer extends ViewGroup {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public CameraPreviewContainer(Context context) {
        super(context);
        displayMode = CameraPreviewContainer.DEFAULT_MODE;
    }

    public CameraPreviewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        displayMode = CameraPreviewContainer.DEFAULT_MODE;
    }

    public CameraPreviewContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        displayMode = CameraPreviewContainer.DEFAULT_MODE;
    }

    /**
     * STRETCH or CROP; any other value takes the CROP branch in onLayout.
     */
    public int displayMode;

    static final int STRETCH = 1;
    static final int CROP = 2;

    private static final int DEFAULT_MODE = CROP;
    public int previewWidth;
    public int previewHeight;
    public int rotation;

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Only the first child is positioned; with no children there is nothing to do.
        if (getChildCount() <= 0) {
            return;
        }
        final View child = getChildAt(0);
        boolean isPortrait = DisplayUtils.isDevicePortrait(getContext());

        int width = r - l;
        int height = b - t;

        int adjustedPreviewWidth;
        int adjustedPreviewHeight;

        if (isPortrait) {
            adjustedPreviewWidth = previewWidth;
            adjustedPreviewHeight = previewHeight;
        } else {
            adjustedPreviewWidth = previewHeight;
            adjustedPreviewHeight = previewWidth;
        }

        // Clamped to 1 so the divisions below never divide by zero.
        if (adjustedPreviewWidth < 1) {
            adjustedPreviewWidth = 1;
        }
        if (adjustedPreviewHeight < 1) {
            adjustedPreviewHeight = 1;
        }

        if (displayMode == STRETCH) {
            final int previewWidthScaled = width * adjustedPreviewWidth;
            final int previewHeightScaled = height * adjustedPreviewHeight;

            // Cross-multiplied ratio test: the child keeps an
            // adjustedPreviewHeight:adjustedPreviewWidth shape and grows along one axis until it
            // covers the container, with the overflow split evenly on both sides.
            if (previewWidthScaled > previewHeightScaled) {
                final int scaledChildHeight = previewWidthScaled / adjustedPreviewHeight;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            } else {
                // Example: a 1080x1920 container with preview 1600x1200 in portrait gives 1728000
                // against 2304000, so the child is 2304000/1600 = 1440 wide and spans -180 to 1260
                // at full height.
                final int scaledChildWidth = previewHeightScaled / adjustedPreviewWidth;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            }

        } else {

            // MIN filling viewfield
            // portrait
            if (isPortrait) {
                float viewRatio;
                float childWidth;
                float childHeight;
                if (width > 0) {
                    // Example: width 1080, height 1920 and preview 1600x1200 give viewRatio 0.9,
                    // so the child is 1080 by 1440 with top (1920-1440)/2 = 240.
                    viewRatio = (float) width / (float) adjustedPreviewHeight;
                    float childRatio = 1.0f;
                    if (viewRatio != 0) {
                        childRatio = viewRatio / 1.0f;
                    }
                    childWidth = adjustedPreviewHeight * childRatio;
                    childHeight = adjustedPreviewWidth * childRatio;
                } else {
                    // With no usable width, the child simply takes the container's size after the
                    // size is logged.
                    childWidth = width;
                    childHeight = height;
                    StringBuilderUtils.logInvalidSize(width, "invalid container width: ", "CameraPreviewContainer", "onLayout");
                }

                final int left = 0;
                final int top = (int) (height - childHeight) / 2;
                child.layout(left, top, left + (int) (childWidth), top + (int) (childHeight));
            } else {
                // landscape
                float viewRatio;
                float childWidth;
                float childHeight;
                if (height > 0) {
                    // Example: width 1920, height 1080 and preview 1600x1200 swap to adjusted 1200
                    // and 1600, giving viewRatio 0.9, a 1440 by 1080 child and left 240.
                    viewRatio = (float) height / (float) adjustedPreviewWidth;
                    float childRatio = 1.0f;
                    if (viewRatio != 0) {
                        childRatio = viewRatio / 1.0f;
                    }
                    childWidth = adjustedPreviewHeight * childRatio;
                    childHeight = adjustedPreviewWidth * childRatio;
                } else {
                    StringBuilderUtils.logInvalidSize(width, "invalid container width: ", "CameraPreviewContainer", "onLayout");
                    childWidth = width;
                    childHeight = height;
                }

                final int left = (int) (width - childWidth) / 2;
                final int top = 0;
                child.layout(left, top, left + (int) (childWidth), top + (int) (childHeight));
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Get Parcelable
        Parcelable parcelable = super.onSaveInstanceState();

        // Bundle
        Bundle bundle = new Bundle(5);
        // The superclass state is nested in the bundle under its own key, and
        // onRestoreInstanceState unwraps it from there.
        bundle.putParcelable("parcelable_key", parcelable);
        bundle.putInt("height_key", previewHeight);
        bundle.putInt("width_key", previewWidth);
        bundle.putInt("rotation_key", rotation);
        bundle.putInt("preview_display_mode", displayMode);

        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {

        // A state that is not a Bundle is ignored, so neither these fields nor the superclass
        // state are restored.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            previewHeight = bundle.getInt("height_key");
            previewWidth = bundle.getInt("width_key");
            rotation = bundle.getInt("rotation_key");
            displayMode = bundle.getInt("preview_display_mode");
            state = bundle.getParcelable("parcelable_key");
            super.onRestoreInstanceState(state);
        }
    }
}
