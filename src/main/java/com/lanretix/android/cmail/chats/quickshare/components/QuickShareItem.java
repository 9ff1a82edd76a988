package com.lanretix.android.cmail.chats.quickshare.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * A target of the quick share gestures (the action, the trash or a sticker shortcut): it grows to
 * its hover scale while the finger is over it and shrinks back to its normal scale.
 */
public class QuickShareItem extends AppCompatImageView {

    public enum State {
        NORMAL,
        HOVER
    }

    /** Drawn over the item; its bounds are kept in overlayBounds. */
    @Nullable
    public Drawable overlayDrawable;
    @NonNull
    public final Rect overlayBounds = new Rect();
    /** A hidden item stays hidden when the quick share items are revealed. */
    public boolean hidden;
    public boolean disabled;

    @NonNull
    private State state = State.NORMAL;
    private float normalStateScaleFactor = 1.0f;
    private float hoverStateScaleFactor = 1.0f;

    public QuickShareItem(Context context) {
        super(context);
    }

    public QuickShareItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickShareItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getNormalStateScaleFactor() {
        return normalStateScaleFactor;
    }

    public void setHoverStateScaleFactor(float hoverStateScaleFactor) {
        this.hoverStateScaleFactor = hoverStateScaleFactor;
    }

    @NonNull
    public State getState() {
        return state;
    }

    public void setState(@NonNull State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        float scale = state == State.HOVER ? hoverStateScaleFactor : normalStateScaleFactor;
        animate().scaleX(scale).scaleY(scale).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        disabled = !enabled;
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Whether the screen point (raw touch coordinates) is on this item.
     */
    public boolean containsPoint(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + getWidth() * getScaleX()
                && rawY >= location[1] && rawY <= location[1] + getHeight() * getScaleY();
    }

    /**
     * A copy of the shown drawable, which can be shown elsewhere without sharing its state.
     */
    @Nullable
    public Drawable getDrawableCopy() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable(getResources()).mutate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        overlayBounds.set(0, 0, w, h);
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(overlayBounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayDrawable != null) {
            overlayDrawable.draw(canvas);
        }
    }
}
