/*
 * A text view that can draw a pill-shaped label at its right edge. initLabelAttributes reads the
 * label's styled attributes once and builds a StaticLayout, a paint and a rectangle. onSizeChanged
 * centres that rectangle vertically at the right edge and rounds its ends. onDraw paints the
 * rectangle and then the text on top of the normal text. setLabelVisible switches the label on or
 * off and reserves right padding for it. The label objects exist only when the view is built with
 * attributes outside edit mode.
 */
package com.lanretix.android.cmail.store.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.font.FontUtils;


/**
 * A {@link FontTextView} that draws a centered text label inside a rounded rectangle located on the right side of the text.
 */
public class StoreFontTextView extends FontTextView
{
    /**
     * Built only when attributes are given outside edit mode. onSizeChanged and onDraw use it
     * unchecked while labelVisible is true, so showing the label needs it built.
     */
    public StaticLayout layout;
    public Paint backgroundPaint;
    public RectF backgroundRect;

    /**
     * Set to half the label height in onSizeChanged, which gives fully rounded ends.
     */
    public int cornerRadius;
    public int bottomPadding;
    public int topPadding;

    public boolean labelVisible;

    public StoreFontTextView(@NonNull Context context)
    {
        super(context);
        initLabelAttributes(context, null, 0);
    }

    public StoreFontTextView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initLabelAttributes(context, attrs, 0);
    }

    public StoreFontTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLabelAttributes(context, attrs, defStyleAttr);
    }

    public final void initLabelAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        // Without attributes, or in the layout editor, no label objects are created.
        if (isInEditMode() || attrs == null)
            return;

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StoreFontTextView, defStyleAttr, 0);

        // The numbers are positions in R.styleable.StoreFontTextView. The font style defaults to
        // 2, and every other value defaults to 0 or null.
        final String labelText = ta.getString(5);
        final int labelFontStyle = ta.getInt(8, 2);
        final int labelSize = ta.getDimensionPixelSize(7, 0);
        final int labelColor = ta.getColor(6, 0);
        final int labelBgColor = ta.getColor(0, 0);
        final int shadowLeft = ta.getDimensionPixelSize(2, 0);
        final int shadowRight = ta.getDimensionPixelSize(3, 0);
        bottomPadding = ta.getDimensionPixelSize(4, 0);
        topPadding = ta.getDimensionPixelSize(1, 0);

        ta.recycle();

        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelSize);
        textPaint.setColor(labelColor);
        FontUtils.applyPaintFont(textPaint, context, labelFontStyle);

        final String text = labelText == null ? "" : labelText;
        // The layout width is the text width plus both shadow insets. For example, 40px of text
        // with insets of 4 and 4 gives 48px, and the text is centred within it.
        final int layoutWidth = (int) textPaint.measureText(text) + shadowLeft + shadowRight;

        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, layoutWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0, 1)
                .setIncludePad(false)
                .build();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(labelBgColor);
        // The rectangle is sized here at the origin; onSizeChanged moves it into place.
        backgroundRect = new RectF(0, 0, layout.getWidth(), layout.getHeight() + bottomPadding + topPadding);
    }

    @Override
    public final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        if (labelVisible)
        {
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

            canvas.save();
            // The text is drawn starting bottomPadding below the rectangle's top. save and restore
            // keep this translation from affecting later drawing.
            canvas.translate(backgroundRect.left, backgroundRect.top + bottomPadding);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Skipped while hidden; setLabelVisible calls this directly when the label is turned on,
        // so its position is computed at that point.
        if (labelVisible)
        {
            // For example, a layout height of 20 with paddings 4 and 2 gives 26. In a 50px-high
            // view that yields top 12, bottom 38 and corner radius 13, and the rectangle spans
            // from w minus the layout width to w.
            final int heightWithShadow = layout.getHeight() + bottomPadding + topPadding;
            final int top = (h - heightWithShadow) / 2;
            final int bottom = top + heightWithShadow;

            cornerRadius = heightWithShadow / 2;
            backgroundRect.set(w - layout.getWidth(), top, w, bottom);
        }
    }

    public void setLabelVisible(boolean visible)
    {
        // Returns early when nothing changes, so the padding is not reset again.
        if (labelVisible == visible)
            return;

        labelVisible = visible;

        if (labelVisible)
        {
            final int margin = getResources().getDimensionPixelSize(R.dimen.store_label_margin);
            // Right padding reserves room so the text does not run under the label. The label
            // position is recomputed for the current size.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            // The right padding is the label width plus half the margin, for example 48 + 8/2 =
            // 52. Left, top and bottom padding are set to 0, replacing any earlier values.
            setPadding(0, 0, (layout.getWidth() + margin / 2), 0);
        }
        else
            setPadding(0, 0, 0, 0);
    }
}
