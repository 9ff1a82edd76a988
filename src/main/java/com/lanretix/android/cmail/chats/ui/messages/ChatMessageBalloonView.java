/*
 * Draws a chat message balloon as a container whose children are framed by tinted nine-patch
 * drawables and whose touches can be routed through a gesture detector. Styled attributes pick the
 * mask and border resources, updateMaskDrawables and updateBorderDrawable load them, and
 * onSizeChanged keeps their bounds matching the view. dispatchDraw paints the mask, then the
 * children, overlay, blended mask and border, in that order. Each setter changes one field,
 * reloads or retints the affected drawables, and invalidates. dispatchDraw treats a nonzero
 * maskResId as meaning maskDrawable is loaded, and updateMaskDrawables keeps the two in step.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import unnamed.BaseChatFragment;
import unnamed.BlendModes;

public final class ChatMessageBalloonView extends RelativeLayout {

    public static final class BalloonGestureDetector extends GestureDetector {

        /**
         * The constructor does not set this field. onInterceptTouchEvent reads it and casts it, so
         * callers must assign it before the detector is installed.
         */
        public BalloonGestureListener gestureListener;

        public BalloonGestureDetector(Context context, OnGestureListener listener) {
            super(context, listener);
        }
    }

    public static class BalloonGestureListener extends GestureDetector.SimpleOnGestureListener {}

    /**
     * When false, only the first mask pass under the children is skipped; the blended pass and the
     * border still draw.
     */
    public boolean paintMask;
    public @DrawableRes int maskResId;
    public @DrawableRes int maskBorderResId;
    public @ColorInt int maskColor;
    public @ColorInt int maskOverlayColor;
    /**
     * Also switches the view to a hardware layer in readAttributes, so the blended mask pass
     * composites against this view's own content.
     */
    public boolean blendMaskEnabled;

    /**
     * Each drawable is null while its resource id is 0. Mask and overlay come from the same
     * resource but are separate mutated instances, so their tints stay independent.
     */
    public NinePatchDrawable maskDrawable;
    public NinePatchDrawable overlayDrawable;
    public NinePatchDrawable borderDrawable;

    /**
     * Null until setGestureDetector is called, and null again after detach; while null, touches
     * take the default RelativeLayout paths.
     */
    public BalloonGestureDetector gestureDetector;

    /**
     * With no attribute set, readAttributes returns at once, so paintMask starts false and no mask
     * or border is loaded until the setters are called.
     */
    public ChatMessageBalloonView(@NonNull Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public ChatMessageBalloonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public ChatMessageBalloonView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * mutate gives the returned drawable its own state, so tinting it or setting a transfer mode
     * does not reach other drawables loaded from the same resource. A missing resource raises
     * IllegalArgumentException, and a resource that is not a nine-patch fails the cast.
     */
    @NonNull
    public static NinePatchDrawable loadNinePatch(@NonNull Context context, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable not found");
        }
        return (NinePatchDrawable) drawable.mutate();
    }

    /**
     * Skipped in the layout editor and when no attributes are given. paintMask defaults to true
     * and blending to false; a missing resource attribute reads as 0, which means no drawable.
     */
    public final void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        if (isInEditMode() || attrs == null) {
            return;
        }
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ChatMessageBalloonView, defStyleAttr, 0);

        maskResId = styledAttributes.getResourceId(2, 0);
        maskBorderResId = styledAttributes.getResourceId(1, 0);
        paintMask = styledAttributes.getBoolean(3, true);
        blendMaskEnabled = styledAttributes.getBoolean(0, false);

        styledAttributes.recycle();

        if (blendMaskEnabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        // Loading has to come after the ids are stored, because both update methods read the
        // fields instead of taking arguments.
        updateMaskDrawables();
        updateBorderDrawable();
    }

    /**
     * Clearing the mask also zeroes both colors. That way a later setMaskColor or
     * setMaskOverlayColor with a nonzero color is not skipped as unchanged, and dispatchDraw skips
     * the overlay.
     */
    public final void updateMaskDrawables() {
        if (maskResId == 0) {
            maskDrawable = null;
            maskColor = 0;
            overlayDrawable = null;
            maskOverlayColor = 0;
        } else {
            maskDrawable = loadNinePatch(getContext(), maskResId);
            overlayDrawable = loadNinePatch(getContext(), maskResId);
            // Before the first layout, width and height are 0, so the bounds are left for
            // onSizeChanged to set.
            if (getWidth() > 0 && getHeight() > 0) {
                maskDrawable.setBounds(0, 0, getWidth(), getHeight());
                overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            }
        }
    }

    public final void updateBorderDrawable() {
        if (maskBorderResId == 0) {
            borderDrawable = null;
        } else {
            // A border id of 0 means no border, and dispatchDraw then skips it.
            borderDrawable = loadNinePatch(getContext(), maskBorderResId);
            if (getWidth() > 0 && getHeight() > 0) {
                borderDrawable.setBounds(0, 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The transfer mode is cleared first because the blended pass below leaves the shared
        // paint set to the BlendModes mode from the previous frame.
        if (paintMask && maskResId != 0) {
            if (blendMaskEnabled) {
                maskDrawable.getPaint().setXfermode(null);
            }
            maskDrawable.draw(canvas);
        }

        // The children are drawn between the passes, so the first mask sits behind them and
        // everything after sits on top.
        super.dispatchDraw(canvas);

        // The overlay is tinted with SRC_IN in setMaskOverlayColorInternal, so it draws the mask
        // shape in the overlay color over the children.
        if (maskOverlayColor != 0) {
            overlayDrawable.draw(canvas);
        }

        // The second pass draws the mask with the transfer mode held by BlendModes over everything
        // already painted; this is why blending turns on the hardware layer in readAttributes.
        if (blendMaskEnabled && maskResId != 0) {
            maskDrawable.getPaint().setXfermode(BlendModes.instance.maskXfermode);
            maskDrawable.draw(canvas);
        }

        // The border is drawn last so it stays above the children, the overlay and the blended
        // mask.
        if (maskBorderResId != 0) {
            borderDrawable.draw(canvas);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // Every event is fed to the detector here, so gestures are seen even while a child is
            // handling the touch. Returning true moves the rest of the gesture to this view's
            // onTouchEvent.
            gestureDetector.onTouchEvent(ev);
            // Assumes the detector listener is a BalloonGestureListener with a chat fragment;
            // touches are taken from children only outside share mode and when the fragment and
            // toolbar allow it.
            final BaseChatFragment chatFragment = ((unnamed.BalloonGestureListener) gestureDetector.gestureListener).getChatFragment();
            return !chatFragment.isShareMode() && !chatFragment.interceptDisabled && chatFragment.toolbar.actionsClickEnabled;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the detector releases the listener and, through it, the chat fragment. A
        // reattached view has no gestures until setGestureDetector is called again.
        gestureDetector = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, w, h);
        }

        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, w, h);
        }

        if (borderDrawable != null) {
            borderDrawable.setBounds(0, 0, w, h);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector == null || !gestureDetector.onTouchEvent(event)) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    public void setGestureDetector(@Nullable BalloonGestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @UiThread
    public void setMaskBorderId(@DrawableRes int maskBorderId) {
        if (maskBorderResId == maskBorderId) {
            return;
        }
        maskBorderResId = maskBorderId;
        updateBorderDrawable();
        invalidate();
    }

    @UiThread
    public void setMaskColor(@ColorInt int maskColor, @NonNull PorterDuff.Mode mode) {
        if (this.maskColor == maskColor) {
            return;
        }

        this.maskColor = maskColor;

        final ColorStateList colorStateList = maskColor == 0 ? null : ColorStateList.valueOf(maskColor);
        DrawableCompat.setTintList(maskDrawable, colorStateList);
        DrawableCompat.setTintMode(maskDrawable, mode);
        invalidate();
    }

    @UiThread
    public void setMaskId(@DrawableRes int maskDrawable) {
        if (maskResId == maskDrawable) {
            return;
        }

        maskResId = maskDrawable;
        updateMaskDrawables();

        if (maskResId != 0) {
            // re-apply the current tints to the freshly loaded drawables
            final int maskColor = this.maskColor;
            final ColorStateList colorStateList = maskColor == 0 ? null : ColorStateList.valueOf(maskColor);
            DrawableCompat.setTintList(this.maskDrawable, colorStateList);
            DrawableCompat.setTintMode(this.maskDrawable, PorterDuff.Mode.SRC_ATOP);
            invalidate();

            setMaskOverlayColorInternal(maskOverlayColor);
        }
        invalidate();
    }

    /**
     * Applies the color with no equality check; setMaskOverlayColor and setMaskId both use it.
     */
    private void setMaskOverlayColorInternal(@ColorInt int overlayColor) {
        maskOverlayColor = overlayColor;

        final ColorStateList colorStateList = overlayColor == 0 ? null : ColorStateList.valueOf(overlayColor);
        DrawableCompat.setTintList(overlayDrawable, colorStateList);
        DrawableCompat.setTintMode(overlayDrawable, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    @UiThread
    public void setMaskOverlayColor(@ColorInt int overlayColor) {
        if (maskOverlayColor == overlayColor) {
            return;
        }

        setMaskOverlayColorInternal(overlayColor);
    }

    @UiThread
    public void setPaintMask(boolean paintMask) {
        if (this.paintMask == paintMask) {
            return;
        }
        this.paintMask = paintMask;
        invalidate();
    }
}
