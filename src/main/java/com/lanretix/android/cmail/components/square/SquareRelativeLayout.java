/*
 * Frame layout that measures as a square, using the height spec for both dimensions when the
 * square attribute is true and the width spec otherwise.
 */
package com.lanretix.android.cmail.components.square;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;


public class SquareRelativeLayout extends FrameLayout {
    /**
     * Styled attribute index 0, default false; it also stays false without attributes or in edit
     * mode, giving width-based squares.
     */
    public boolean square;

    public SquareRelativeLayout(final Context context) {
        super(context);

        readAttributes(context, null, 0);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    public SquareRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs, defStyle);
    }

    public final void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SquareRelativeLayout, defStyle, 0);

            square = a.getBoolean(0, false);

            a.recycle();
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (square) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
