package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lanretix.android.cmail.components.circular.CircularRevealRelativeLayout;

/**
 * Listener of a circular reveal of the activity's reveal container: it hands the start to the
 * caller's listener and, once the radius has reached its final value, clears the saved start radius
 * and color and reports the end. A reveal cut short by a newer one keeps them, so the next reveal
 * starts from where this one stopped.
 */
public final class CircularRevealAnimatorEndListener extends AnimatorListenerAdapter {
    public final CircularRevealRelativeLayout layout;
    public final AnimatorListenerAdapter listener;
    public final int finalRadius;

    public CircularRevealAnimatorEndListener(CircularRevealRelativeLayout layout, AnimatorListenerAdapter listener, int finalRadius) {
        this.layout = layout;
        this.listener = listener;
        this.finalRadius = finalRadius;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The set is recreated on each reveal, so this listener is dropped once it has run.
        animation.removeListener(this);
        // -1 marks the start radius and color as unset again.
        if (layout.startRadius == finalRadius) {
            layout.startRadius = -1;
            layout.pendingColor = -1;
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
    }
}
