/*
 * Draws a count badge over the top-right of the button's circle: a background drawable with
 * centered text, faded in or out by animating an alpha value. initAttributes reads the badge style
 * and works out the button size in pixels. updateBadgeBounds places the badge once the view has a
 * width, and startBadgeAnimation positions the text and starts the fade. setBadgeCount and
 * onSizeChanged both run those two steps in that order. The first size change also records the
 * view's top margin.
 */
package com.calmetra.wmc.uicomponents.fab;

import com.calmetra.wmc.R;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calmetra.wmc.uicomponents.font.FontUtils;

import unnamed.BadgeAlphaListener;
import unnamed.StyleIds;

/**
 * A {@link FloatingActionButton} that can show a badge with a count, which consists of a small circle over the
 * top-right of the button.
 */
public class CustomFab extends FloatingActionButton {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Diameter of the button circle in pixels, used to find the badge corner. Zero or -1 means it
     * is not resolved yet.
     */
    public int fabSize;

    /**
     * Decimal text of the last count passed to setBadgeCount.
     */
    public String badgeText;

    public Drawable badgeBackground;

    /**
     * Text anchor: the horizontal center of the badge and the baseline that vertically centers the
     * text.
     */
    public float badgeCenterX;

    public float badgeCenterY;

    public TextPaint badgePaint;

    /**
     * Null until first computed. It then holds the badge box shrunk by the drawable's padding, and
     * it is never recomputed.
     */
    public Rect badgeBounds;

    /**
     * Zero stops onDraw from drawing the badge. Fades run from the current value toward 0 or 255.
     */
    public int badgeAlpha;

    public ValueAnimator alphaAnimator;
    /**
     * Fade duration in milliseconds.
     */
    public int alphaDuration;

    /**
     * Top margin from the layout params, or -1 until the first size change.
     */
    public int margin;

    public CustomFab(Context context) {
        super(context);
        initAttributes(context, null, DEFAULT_VALUE);
    }

    public CustomFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, DEFAULT_VALUE);
    }

    public CustomFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Needs a laid-out width and a badge drawable, and runs its body only once.
     */
    public final void updateBadgeBounds() {
        final int width = getWidth();
        if (width == 0 || badgeBackground == null) {
            return;
        }

        if (badgeBounds != null) {
            return;
        }

        // The circle is centered in the view, so offsetX is its right edge and offsetY its top.
        // For example, width 64, fabSize 56 and badge size 16 give (44,4,60,20).
        final int offsetX = width - (width - fabSize) / 2;
        final int offsetY = (width - fabSize) / 2;
        final int size = getResources().getDimensionPixelSize(R.dimen.fab_badge_size);

        badgeBounds = new Rect(offsetX - size, offsetY, offsetX, offsetY + size);
        // The background is drawn over the unpadded box.
        badgeBackground.setBounds(badgeBounds);

        Rect badgePadding = new Rect();
        badgeBackground.getPadding(badgePadding);

        // The stored bounds become a padded inner copy used to center the text. For example,
        // padding 2 on each side turns (44,4,60,20) into (46,6,58,18).
        badgeBounds = new Rect(badgeBounds);
        badgeBounds.left += badgePadding.left;
        badgeBounds.top += badgePadding.top;
        badgeBounds.bottom -= badgePadding.bottom;
        badgeBounds.right -= badgePadding.right;
    }

    @SuppressLint({"CustomViewStyleable", "PrivateResource"})
    public final void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // In edit mode nothing is read, so badgePaint stays null.
        if (isInEditMode()) {
            return;
        }

        //1. Initialize the badge variables.
        TypedArray badgeArr =
            context.obtainStyledAttributes(attributeSet, R.styleable.CustomFab, defStyleAttr, StyleIds.Widget_Design_FloatingActionButton);
        badgePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setTextSize(getResources().getDimension(R.dimen.text_font_size_xsmall));
        // Without a text color the badge text uses color 0.
        badgePaint.setColor(badgeArr.getColor(R.styleable.CustomFab_fabBadgeTextColor, DEFAULT_VALUE));
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgeBackground = badgeArr.getDrawable(R.styleable.CustomFab_fabBadgeBackground);
        // Falls back to the platform's short animation time.
        alphaDuration = badgeArr.getInt(R.styleable.CustomFab_fabBadgeAlphaAnimationDuration,
            getResources().getInteger(android.R.integer.config_shortAnimTime));
        badgeArr.recycle();

        // A non-zero custom size takes priority over the size attribute.
        final int cs = getCustomSize();
        if (cs != DEFAULT_VALUE) {
            fabSize = cs;
        } else {
            //2. Extract the FAB's size if it was defined. Needed in order to calculate the badge's bounds.
            TypedArray fabArr = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton,
                defStyleAttr, StyleIds.Widget_Design_FloatingActionButton);
            // Type 0 maps to the normal size and type 1 to the mini size. Any other type leaves
            // fabSize at 0, so onSizeChanged later takes the measured height.
            final int sizeType = fabArr.getInt(R.styleable.FloatingActionButton_fabSize, DEFAULT_VALUE);
            switch (sizeType) {
                case 0: {
                    fabSize = getResources().getDimensionPixelSize(R.dimen.design_fab_size_normal);
                }
                break;
                case 1: {
                    fabSize = getResources().getDimensionPixelSize(R.dimen.design_fab_size_mini);
                }
                break;
            }
            fabArr.recycle();
        }

        //3. Mark the FAB's margin as not read yet; it is taken from the layout params on the first size change.
        margin = -1;

        FontUtils.applyPaintFont(badgePaint, context, 3);
    }

    /**
     * Needs bounds, a background and non-empty text. Otherwise it returns without starting a fade.
     */
    public final void startBadgeAnimation() {
        if (badgeBounds == null || badgeBackground == null) {
            return;
        }

        if (TextUtils.isEmpty(badgeText)) {
            return;
        }

        Rect badgeTextBounds = new Rect();
        badgePaint.getTextBounds(badgeText, 0, badgeText.length(), badgeTextBounds);
        badgeCenterX = badgeBounds.centerX();
        // Adding half the text height moves the baseline so the text is centered vertically. For
        // example, center 12 and text height 8 give a baseline of 16.
        badgeCenterY = badgeBounds.centerY() + badgeTextBounds.height() / 2;

        if (alphaAnimator != null) {
            // Listeners are removed before cancelling, so the old animator stops notifying this
            // view.
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        //Fade the badge in when the count is positive, out otherwise.
        if (Integer.valueOf(badgeText) > 0) {
            if (badgeAlpha != 255) {
                alphaAnimator = ValueAnimator.ofInt(badgeAlpha, 255);
            }
        } else {
            if (badgeAlpha != 0) {
                alphaAnimator = ValueAnimator.ofInt(badgeAlpha, 0);
            }
        }

        if (alphaAnimator != null) {
            alphaAnimator.setDuration(alphaDuration);
            alphaAnimator.addUpdateListener(new BadgeAlphaListener(this));
            alphaAnimator.start();
        } else {
            // The alpha is already at its target, so only a redraw is needed to show the new text.
            invalidate();
        }
    }

    public int getMargin() {
        return margin;
    }

    /**
     * Bounds are computed before the animation because it needs them. Before layout both steps
     * return early, and onSizeChanged repeats them.
     */
    public void setBadgeCount(int count) {
        badgeText = String.valueOf(count);
        updateBadgeBounds();
        startBadgeAnimation();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Applies the color as the background tint instead of replacing the background drawable.
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public int getSize() {
        // Returns pixels rather than a size type.
        return fabSize;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running fade so it does not outlive the view's attachment.
        if (alphaAnimator != null) {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (badgeAlpha == 0) {
            return;
        }

        if (badgeBackground == null) {
            return;
        }

        if (TextUtils.isEmpty(badgeText)) {
            return;
        }

        // The background draws at the bounds set in updateBadgeBounds.
        badgeBackground.draw(canvas);
        canvas.drawText(badgeText, 0, badgeText.length(), badgeCenterX, badgeCenterY, badgePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //Save the margin when initial layout positions are applied.
        if (margin == -1) {
            // Requires the parent to supply MarginLayoutParams, or the cast throws.
            margin = ((ViewGroup.MarginLayoutParams)getLayoutParams()).topMargin;
        }

        // A size still unresolved from the attributes takes the measured height.
        if (fabSize == -1 || fabSize == 0) {
            fabSize = h;
        }

        updateBadgeBounds();
        startBadgeAnimation();
    }

}
