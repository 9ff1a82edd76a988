/*
 * Clips the layout's children to a circle and paints a filled circle over them, using the same
 * drawing as the card variant but with no animation code of its own. Whatever calls setRadius,
 * together with centerX and centerY, drives both draw methods. A radius of -1 leaves the children
 * unclipped.
 */
package com.lanretix.android.cmail.components.circular;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import androidx.annotation.Keep;

public final class CircularRevealRelativeLayout extends RelativeLayout {
    public static final int INITIAL_VALUE = 0;

    /**
     * A value of -1 means no reveal; any other value both clips the children and enables the
     * overlay circle.
     */
    public int radius = -1;

    public int fromColor;
    public int toColor;
    public int pendingColor = -1;

    public int centerX;
    public int centerY;
    public int startRadius = -1;

    public Paint paint;
    public AnimatorSet animator;
    public Path clipPath;

    public CircularRevealRelativeLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CircularRevealRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CircularRevealRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Without attributes the paint and path stay unset and radius stays -1, so no reveal is
        // drawn unless the view was inflated from XML.
        if (isInEditMode() || attrs == null) {
            return;
        }

        // Indices 0 and 1 are the from and to colour resources; each falls back to the id
        // AttributeManager returns for the shared theme attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularRevealRelativeLayout, defStyleAttr, 0);
        int fromColorResourceId = typedArray.getResourceId(0,
                AttributeManager.INSTANCE.getResourceId(R.attr.fabCircularRevealFromColor));

        int toColorResourceId = typedArray.getResourceId(1,
                AttributeManager.INSTANCE.getResourceId(R.attr.fabCircularRevealToColor));
        typedArray.recycle();
        this.fromColor = ContextCompat.getColor(context, fromColorResourceId);
        this.toColor = ContextCompat.getColor(context, toColorResourceId);

        clipPath = new Path();

        radius = -1;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The overlay is drawn only while radius is set and the animator field reports running,
        // after super has drawn the clipped children.
        if (radius != -1 && animator.isRunning()) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (radius != -1) {
            int state = canvas.save();
            // The shared path is reset and rebuilt for each child, so each clip uses the current
            // centre and radius.
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            boolean draw = super.drawChild(canvas, child, drawingTime);
            // Restoring to the saved count drops the clip before the next child or the overlay is
            // drawn.
            canvas.restoreToCount(state);
            return draw;
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Kept through code shrinking so a property animator can call it by name; invalidate schedules
     * a redraw with the new radius.
     */
    @Keep
    @SuppressLint("AnimatorKeep")
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
