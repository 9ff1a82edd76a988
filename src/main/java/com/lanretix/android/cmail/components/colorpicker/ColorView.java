/*
 * Draws a colour swatch as a filled circle sized to the view's width, with a ring inside it while
 * the view is selected or pressed; when a drawable is set, the image view draws that instead.
 * Theme attributes supply the initial fill, the two ring colours and the background. onSizeChanged
 * keeps the centre, whose x value also serves as the radius.
 */
package com.lanretix.android.cmail.components.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;

public class ColorView extends AppCompatImageView {

    private final static int ALPHA_FULL = 255;

    public int color;
    public int selectionColor;
    public int secondarySelectionColor;
    public int centerX;
    public int centerY;
    public Paint strokePaint;
    public Paint fillPaint;
    public boolean showSelection;

    public ColorView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Uses the secondary ring colour when the fill equals the primary one, so the ring stays
     * visible against the swatch.
     */
    private int getSelectionColor() {
        return color == selectionColor ? secondarySelectionColor : selectionColor;
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ColorView, defStyleAttr, 0);
            showSelection = a.getBoolean(0, true);
            a.recycle();
        } else {
            showSelection = true;
        }

        final AttributeManager resources = AttributeManager.INSTANCE;
        selectionColor = ContextCompat.getColor(context, resources.getResourceId(R.attr.colorViewSelectionColor));
        secondarySelectionColor = ContextCompat.getColor(context, resources.getResourceId(R.attr.colorViewSecondarySelectionColor));
        color = ContextCompat.getColor(context, resources.getResourceId(R.attr.colorViewPaintColor));

        // setAlpha follows setColor because setting a colour also replaces the paint's alpha.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(this.color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(ALPHA_FULL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(getSelectionColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        final Resources contextResources = getContext().getResources();
        final int strokeWidth = contextResources.getDimensionPixelSize(R.dimen.color_picker_circle_selector_view_border_width);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAlpha(ALPHA_FULL);

        setBackgroundColor(ContextCompat.getColor(getContext(), resources.getResourceId(R.attr.colorViewBackgroundColor)));
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * Returns 0 for image swatches, since no fill colour is shown for them.
     */
    public int getColor() {
        return getDrawable() != null ? 0 : color;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // if a drawable is set, it is drawn by the image view itself.
        if (getDrawable() != null) {
            return;
        }

        // centerX doubles as the radius, so the circle spans the width; in a view wider than it is
        // tall, the circle is cut off at the top and bottom.
        canvas.drawCircle(centerX, centerY, centerX, fillPaint);

        if (showSelection && (isSelected() || isPressed())) {
            // separate selection radius with padding
            final float radiusWithPadding = centerX - strokePaint.getStrokeWidth() * 2;
            canvas.drawCircle(centerX, centerY, radiusWithPadding, strokePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        // These are integer halves, so a 49 px width gives a centre and radius of 24.
        centerX = w / 2;
        centerY = h / 2;
        super.onSizeChanged(w, h, oldwidth, oldheight);
    }

    /**
     * The ring colour is recomputed because it depends on the new fill, and the alpha is applied
     * after the colour so the colour does not overwrite it.
     */
    public void setColor(int color, int alpha) {
        this.color = color;
        this.fillPaint.setColor(color);
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setColor(getSelectionColor());
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A selected view already shows the ring whatever its pressed state, so only unselected
        // views need a redraw when the pressed state changes.
        if (showSelection && !isSelected()) {
            invalidate();
        }
    }
}
