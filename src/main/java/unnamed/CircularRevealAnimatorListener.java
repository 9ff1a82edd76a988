/*
 * Animator listener that copies each animated color into the layout, storing it as pendingColor
 * and applying it to the layout's paint.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.circular.CircularRevealRelativeLayout;

public final class CircularRevealAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularRevealRelativeLayout layout;

    public CircularRevealAnimatorListener(CircularRevealRelativeLayout circularRevealRelativeLayout) {
        this.layout = circularRevealRelativeLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CircularRevealRelativeLayout layout = this.layout;
        // The animator must produce Integer values, or the cast fails; a null value fails on
        // unboxing.
        int color = layout.pendingColor = (Integer) valueAnimator.getAnimatedValue();
        layout.paint.setColor(color);
    }
}
