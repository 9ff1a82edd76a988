/*
 * Measures as a square whose side comes from the height less offsetHeight and the vertical
 * margins, or else from the width spec. Each constructor calls readAttributes to set offsetHeight;
 * onMeasure compares the available width with the height minus that offset and hands FrameLayout a
 * side it chose.
 */
package com.lanretix.android.cmail.components.square;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class SquareFrameLayout extends FrameLayout {
    /**
     * Pixels taken off the available height before comparing; 0 without attributes or in edit
     * mode.
     */
    public int offsetHeight;

    public SquareFrameLayout(final Context context) {
        super(context);

        readAttributes(context, null, 0);
    }

    public SquareFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    public SquareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs, defStyle);
    }

    public final void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SquareFrameLayout, defStyle, 0);

            // Styled attribute index 0, read as a pixel dimension with default 0.
            offsetHeight = a.getDimensionPixelSize(0, 0);

            a.recycle();
        } else {
            offsetHeight = 0;
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int leftMargin = 0;
        int rightMargin = 0;
        int topMargin = 0;
        int bottomMargin = 0;

        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Margins are used only with MarginLayoutParams; otherwise they stay 0.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            leftMargin = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            rightMargin = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        final int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int aspectWidth;
        final int aspectHeight;

        // Width 1080, height 1000, offset 100: 1080 > 900, so the side is 900 minus the top and
        // bottom margins.
        if (desiredWidth > desiredHeight - offsetHeight) {
            aspectWidth = desiredHeight - offsetHeight - topMargin - bottomMargin;
            aspectHeight = desiredHeight - offsetHeight - topMargin - bottomMargin;

            final int newWidthSpec = MeasureSpec.makeMeasureSpec(aspectWidth,
                    MeasureSpec.EXACTLY);
            final int newHeightSpec = MeasureSpec.makeMeasureSpec(aspectHeight,
                    MeasureSpec.EXACTLY);

            super.onMeasure(newWidthSpec, newHeightSpec);
        } else if (desiredWidth + offsetHeight > desiredHeight) {
            aspectWidth = desiredWidth - Math.abs(desiredHeight -
                    (desiredWidth + offsetHeight)) - leftMargin -
                    rightMargin;
            aspectHeight = desiredWidth - Math.abs(desiredHeight -
                    (desiredWidth + offsetHeight)) - leftMargin -
                    rightMargin;

            final int newWidthSpec = MeasureSpec.makeMeasureSpec(aspectWidth,
                    MeasureSpec.EXACTLY);
            final int newHeightSpec = MeasureSpec.makeMeasureSpec(aspectHeight,
                    MeasureSpec.EXACTLY);

            super.onMeasure(newWidthSpec, newHeightSpec);
        } else {
            // Width 1080, height 1500, offset 200: 1080 <= 1300, so the width spec, with its size
            // and mode, also serves as the height and no margins are subtracted.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
