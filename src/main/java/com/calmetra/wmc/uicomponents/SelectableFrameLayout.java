/*
 * Draws a selection highlight over the children whenever the view is selected: a stroked rectangle
 * around the view's edges and, in one corner, a filled circle with an icon on top. Styled
 * attributes are read once when the view is built, and updatePaints turns them into paints.
 * onSizeChanged and each setter recompute the rectangle and icon bounds from the current size, and
 * dispatchDraw paints them after the children. The border color gates both parts, so a zero color
 * hides the border and the icon together.
 */
package com.calmetra.wmc.uicomponents;

import com.calmetra.wmc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import unnamed.AppLogger;
import unnamed.StringFormatter;

/**
 * A {@link FrameLayout} that can be selected/unselected and shows a highlight when selected.
 * This highlight consists of a simple rectangle that surrounds the whole view and an icon indicating the selection.
 */
@UiThread
public final class SelectableFrameLayout extends FrameLayout {

    // ---------------------------- //
    // Attributes
    // ---------------------------- //

    public int borderWidth;
    /**
     * Half the stroke width in whole pixels, used to inset the border rectangle.
     */
    public int borderHalfWidth;
    @ColorInt
    public int borderColor;
    public RectF borderRect;
    public Paint borderPaint;
    /**
     * True only when borderWidth is positive and borderColor is non-zero, so the rectangle and its
     * paint are touched only in that case.
     */
    public boolean hasBorder;

    /**
     * When true, onMeasure passes the width spec as the height spec.
     */
    public boolean squareMode;

    /**
     * Kept so setSelectedIconRes can skip work when it is given the id already in use.
     */
    @DrawableRes
    public int selectedIconRes;
    /**
     * Needs a non-zero borderColor as well before hasIcon turns on.
     */
    public Drawable selectedIcon;
    public boolean hasIcon;
    public Paint iconPaint;
    public Rect iconBounds;
    public int iconAspectRatio;
    /**
     * Pixels by which the icon box is moved inward from its corner.
     */
    public int iconPadding;

    /**
     * Picks a corner in updateIconBounds: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
     * Any other value is logged.
     */
    public int iconPosition;

    // ---------------------------- //
    // Initialization
    // ---------------------------- //

    public SelectableFrameLayout(@NonNull Context context) {
        super(context);
        // With no attribute set, initAttributes returns at once, so border and icon stay off until
        // the setters enable them.
        initAttributes(context, null, 0);
    }

    public SelectableFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet, 0);
    }

    public SelectableFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet, defStyleAttr);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        // Without attributes nothing is read, so both flags stay false and the border rect and
        // icon bounds stay null until the update methods first need them.
        if (isInEditMode() || attributeSet == null) {
            return;
        }

        // Passing defStyleAttr lets a theme attribute supply values the layout leaves out. The
        // default style resource is 0.
        TypedArray typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.SelectableFrameLayout, defStyleAttr, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.SelectableFrameLayout_borderWidth, 0);
        borderColor = typedArray.getColor(R.styleable.SelectableFrameLayout_borderColor, 0);

        selectedIconRes = typedArray.getResourceId(R.styleable.SelectableFrameLayout_selectedIcon, 0);
        selectedIcon = typedArray.getDrawable(R.styleable.SelectableFrameLayout_selectedIcon);
        // Missing attributes fall back to 0, which puts the icon in the top-left corner.
        iconPosition = typedArray.getInt(R.styleable.SelectableFrameLayout_imageIconPosition, 0);
        iconPadding = typedArray.getDimensionPixelSize(R.styleable.SelectableFrameLayout_imageIconPadding, 0);

        squareMode = typedArray.getBoolean(R.styleable.SelectableFrameLayout_isSquare, false);

        //Recycle the array.
        typedArray.recycle();

        // The icon's circle is filled with the border color, so the icon also needs that color to
        // be non-zero.
        hasIcon = selectedIcon != null && borderColor != 0;
        hasBorder = borderWidth > 0 && borderColor != 0;

        //Allocate dynamic structures initially for optimization.
        borderRect = new RectF();
        iconBounds = new Rect();
        // Integer division: a 48x24 icon gives 2 and a 24x48 icon gives 0.
        iconAspectRatio = selectedIcon != null && selectedIcon.getMinimumHeight() > 0
            ? selectedIcon.getMinimumWidth() / selectedIcon.getMinimumHeight()
            : 0;

        // Must run after the flags are set, because updatePaints only builds paints for the parts
        // that are enabled.
        updatePaints();
    }

    // ---------------------------- //
    // Helpers
    // ---------------------------- //

    public final void updatePaints() {
        if (hasBorder) {
            //Initialize everything once based on the requested attributes if it's needed.
            if (borderPaint == null) {
                borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
            }

            //Apply values.
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);

            // Integer halving: a width of 5 gives 2, and a width of 1 gives 0.
            borderHalfWidth = borderWidth / 2;
        }
        if (hasIcon) {
            //Initialize everything once based on the requested attributes if it's needed.
            if (iconPaint == null) {
                iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                iconPaint.setStyle(Paint.Style.FILL);
            }

            //Apply values.
            iconPaint.setColor(borderColor); //The color set for the border is also applied on the icon.
        }
    }

    /**
     * Insets the rectangle by half the stroke, because a stroke is centered on its path. With a
     * 100x60 view and width 4 the rect becomes (2,2,98,58), so the outer stroke edge meets the
     * view's edge.
     */
    public final void updateBorderRect(@Dimension int width, @Dimension int height) {
        if (!hasBorder) {
            return;
        }

        // Null only when the view was built without attributes and the border was later enabled
        // through a setter.
        if (borderRect == null) {
            borderRect = new RectF();
        }
        borderRect.set(borderHalfWidth, borderHalfWidth, width - borderHalfWidth, height - borderHalfWidth);
    }

    /**
     * Sizes the icon from the view width, keeps its proportions and places it in the chosen
     * corner. The result is written both to iconBounds and to the drawable.
     */
    public final void updateIconBounds(@Dimension int width, @Dimension int height) {
        if (!hasIcon) {
            return;
        }

        //The view's size sets the size of the icon. We assume that approximately 20% of its width will be the icon's
        // width.
        int iconWidth = (int)(width * 0.2F);
        // Height follows the icon's aspect ratio, e.g. width 200 gives iconWidth 40 and, for a
        // square icon, iconHeight 40.
        int iconMinWidth = selectedIcon.getMinimumWidth();
        // Integer math: iconWidth 40 with a 48x24 icon gives 40*24/48 = 20. A zero minimum width
        // falls back to a square box.
        int iconHeight = iconMinWidth > 0 ? iconWidth * selectedIcon.getMinimumHeight() / iconMinWidth : iconWidth;

        int left = 0, top = 0, right = 0, bottom = 0;
        int offsetX = 0, offsetY = 0;
        Rect rect = iconBounds;
        // Each case anchors the box at a corner, and the offset signs then pull it inward. For
        // example, case 3 with a 200x100 view, a 40x40 box and padding 8 gives (160,60,200,100),
        // shifted to (152,52,192,92).
        switch (iconPosition) {
            case 0: { //Top left.
                right = iconWidth;
                bottom = iconHeight;
                offsetX = iconPadding;
                offsetY = iconPadding;
                break;
            }
            case 1: { //Top right.
                left = width - iconWidth;
                right = width;
                bottom = iconHeight;
                offsetX = -iconPadding;
                offsetY = iconPadding;
                break;
            }
            case 2: { //Bottom left.
                top = height - iconHeight;
                right = iconWidth;
                bottom = height;
                offsetX = iconPadding;
                offsetY = -iconPadding;
                break;
            }
            case 3: { //Bottom right.
                left = width - iconWidth;
                top = height - iconHeight;
                right = width;
                bottom = height;
                offsetX = -iconPadding;
                offsetY = -iconPadding;
                break;
            }
            default: {
                // The coordinates stay zero here, so the icon gets an empty box at the origin.
                AppLogger.INSTANCE.logException(new IllegalArgumentException(StringFormatter.format(iconPosition, "setRectBounds. Given IconPosition is not supported. IconPosition: ")));
                break;
            }
        }

        // iconBounds is null only when initAttributes returned early.
        rect = rect != null ? rect : (iconBounds = new Rect());
        rect.set(left, top, right, bottom);
        rect.offset(offsetX, offsetY);

        // The drawable draws itself at these bounds in dispatchDraw.
        selectedIcon.setBounds(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
    }

    // ---------------------------- //
    // Drawing
    // ---------------------------- //

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the highlight lands on top of them.
        super.dispatchDraw(canvas);

        if (!isSelected()) {
            return;
        }

        if (hasBorder) {
            canvas.drawRect(borderRect, borderPaint);
        }
        if (hasIcon) {
            // The circle's diameter is the icon box width, and its center is the box center, so it
            // sits behind the icon as a badge. The radius uses integer halving.
            canvas.drawCircle(iconBounds.exactCenterX(), iconBounds.exactCenterY(), iconBounds.width() / 2, iconPaint);
            selectedIcon.draw(canvas);
        }
    }

    // ---------------------------- //
    // Overrides
    // ---------------------------- //

    @Override
    public final void onSizeChanged(int currentWidth, int currentHeight, int previousWidth, int previousHeight) {
        // Both shapes depend on the size, so they are recomputed before the parent handles the
        // change.
        updateBorderRect(currentWidth, currentHeight);
        updateIconBounds(currentWidth, currentHeight);

        super.onSizeChanged(currentWidth, currentHeight, previousWidth, previousHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Using the width spec for both axes gives a square when that spec is exact. For example,
        // EXACTLY 300 yields 300x300.
        int horizontal = widthMeasureSpec, vertical = heightMeasureSpec;
        if (squareMode) {
            //If square mode is used, make width and height equal.
            vertical = widthMeasureSpec;
        }

        super.onMeasure(horizontal, vertical);
    }

    // ---------------------------- //
    // Public API
    // ---------------------------- //

    public void setBorderColor(@ColorInt int color) {
        // An unchanged color skips all recomputation and the redraw.
        if (borderColor == color) {
            return;
        }

        borderColor = color;

        // The color gates both flags, so both are recomputed here.
        hasBorder = borderWidth > 0 && color != 0;
        hasIcon = selectedIcon != null && color != 0;

        updatePaints();
        // Before the first layout, getWidth and getHeight are 0, and onSizeChanged later
        // recomputes the geometry with real sizes.
        updateBorderRect(getWidth(), getHeight());
        updateIconBounds(getWidth(), getHeight());

        invalidate();
    }

    public void setBorderWidth(@Dimension int width) {
        if (borderWidth == width) {
            return;
        }

        borderWidth = width;

        // Only the border depends on the width. updatePaints also refreshes borderHalfWidth before
        // the rectangle is rebuilt.
        hasBorder = width > 0 && borderColor != 0;

        updatePaints();
        //Rectangle's size is also affected by its width.
        updateBorderRect(getWidth(), getHeight());

        invalidate();
    }

    public void setSelectedIconRes(@DrawableRes int res) {
        if (selectedIconRes == res) {
            return;
        }

        selectedIconRes = res;
        // An id of 0 clears the icon, which turns hasIcon off below.
        selectedIcon = res == 0 ? null : ContextCompat.getDrawable(getContext(), selectedIconRes);

        if (selectedIcon != null && borderColor != 0) {
            hasIcon = true;
            // Integer quotient of minimum width over height, computed the same way as in
            // initAttributes.
            iconAspectRatio = selectedIcon.getMinimumHeight() > 0
                ? selectedIcon.getMinimumWidth() / selectedIcon.getMinimumHeight()
                : 0;
        } else {
            hasIcon = false;
            iconAspectRatio = 0;
        }

        updatePaints();
        // The new drawable may have different proportions, so its bounds are rebuilt from the
        // current size.
        updateIconBounds(getWidth(), getHeight());

        invalidate();
    }
}
