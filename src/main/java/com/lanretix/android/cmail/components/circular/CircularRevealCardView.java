/*
 * Draws a circular reveal on a card: an animated radius clips each child to a disk, a filled
 * circle is painted over the children, and the card colour is animated between two theme colours
 * at the same time. startReveal drives both with one AnimatorSet. The radius animator reaches
 * setRadius by name, and each radius change invalidates the view so dispatchDraw and drawChild
 * redraw with the new circle. centerX, centerY and radius are the state shared by the draw
 * methods, and radius -1 means no reveal, so children draw unclipped.
 */
package com.lanretix.android.cmail.components.circular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.CardViewColorUpdater;
import androidx.annotation.Keep;
import unnamed.RevealAnimatorListener;

public final class CircularRevealCardView extends CardView {

    public static final int INITIAL_VALUE = 0;

    /**
     * Sentinel meaning unset for radius, startRadius and pendingColor; the draw code skips
     * clipping and the overlay while radius holds it.
     */
    public static final int DEFAULT_VALUE = -1;

    public int radius = DEFAULT_VALUE;

    public int fromColor;
    public int toColor;
    /**
     * Colour a reveal-in starts from; while it is -1 the reverse animation starts from toColor
     * instead.
     */
    public int pendingColor = DEFAULT_VALUE;

    public int centerX;
    public int centerY;

    public Paint paint = new Paint();
    public AnimatorSet animator;

    public Path clipPath = new Path();

    /**
     * When not -1, it replaces initialRadius as the radius animator's start value, and the end
     * callback compares it with finalRadius.
     */
    public int startRadius = DEFAULT_VALUE;

    public CircularRevealCardView(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CircularRevealCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CircularRevealCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // In the layout editor or without XML attributes the colours stay 0, while the field
        // initialisers still supply a paint and a path.
        if (isInEditMode() || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularRevealCardView, defStyleAttr, 0);
        // Styleable indices 0 and 1 hold the from and to colour resources; each falls back to the
        // id AttributeManager returns for the matching theme attribute.
        int fromColorResourceId = typedArray.getResourceId(0,
                AttributeManager.INSTANCE.getResourceId(R.attr.fabCircularRevealFromColor));

        int toColorResourceId = typedArray.getResourceId(1,
                AttributeManager.INSTANCE.getResourceId(R.attr.fabCircularRevealToColor));
        typedArray.recycle();
        this.fromColor = ContextCompat.getColor(context, fromColorResourceId);
        this.toColor = ContextCompat.getColor(context, toColorResourceId);

        startRadius = DEFAULT_VALUE;

        clipPath = new Path();

        radius = -1;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("NewApi")
    public final void startReveal(final int centerX,
                                  final int centerY,
                                  final int initialRadius,
                                  final int finalRadius,
                                  final AnimatorListenerAdapter listener) {

        // The old set is cancelled before the field is replaced, so its end listener still removes
        // itself from the right AnimatorSet, and its radius updates stop competing with the new
        // ones.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        this.centerX = centerX;
        this.centerY = centerY;

        // A growing radius reveals out and a shrinking one reveals in; for example 0 to 400 is
        // out, 400 to 0 is in, and equal radii count as in.
        boolean isRevealOut = initialRadius < finalRadius;

        // ObjectAnimator finds setRadius through the property name "radius", so renaming the
        // setter breaks the animation.
        final ValueAnimator radiusAnimator =
                ObjectAnimator.ofInt(this,
                        "radius",
                        startRadius != -1 ? startRadius : initialRadius,
                        finalRadius);

        radiusAnimator.addUpdateListener(new RevealAnimatorListener(this));

        final ValueAnimator colorAnimator;
        // Out fades fromColor to toColor; in runs back to fromColor, starting from pendingColor if
        // one is set and otherwise from toColor.
        if (isRevealOut) {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        } else {
            final int from = pendingColor == DEFAULT_VALUE ? toColor : pendingColor;
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, fromColor);
        }

        colorAnimator.addUpdateListener(new CardViewColorUpdater(this));

        animator = new AnimatorSet();
        animator.playTogether(radiusAnimator, colorAnimator);
        // Both animators share the set's 300 ms duration and interpolator, so radius and colour
        // finish together.
        animator.setDuration(300);

        if (isRevealOut) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animator.removeListener(this);
                // The caller's end callback, and the reset of startRadius and pendingColor, run
                // only when startRadius equals finalRadius.
                if (listener != null && startRadius == finalRadius) {
                    startRadius = DEFAULT_VALUE;
                    pendingColor = DEFAULT_VALUE;
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // super draws the children through drawChild first, so the filled circle lands on top of
        // the clipped children.
        super.dispatchDraw(canvas);
        if (radius != -1) {
            canvas.save();
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (radius != -1) {
            int state = canvas.save();
            // The single path is reset and rebuilt for each child draw rather than allocated anew
            // each frame.
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            boolean draw = super.drawChild(canvas, child, drawingTime);
            // Restoring to the saved count removes the clip before the next child and the circle
            // overlay are drawn.
            canvas.restoreToCount(state);
            return draw;
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Kept through code shrinking because the radius ObjectAnimator calls it only by name;
     * invalidate makes each frame redraw with the new radius.
     */
    @Keep
    @SuppressLint("AnimatorKeep")
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

}
