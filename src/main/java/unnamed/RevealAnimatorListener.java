package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

/**
 * Copies the animated radius onto the card view on every frame.
 */
public final class RevealAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularRevealCardView view;

    public RevealAnimatorListener(CircularRevealCardView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int revealRadius = CircularRevealCardView.DEFAULT_VALUE;
        CircularRevealCardView view = this.view;
        view.getClass();
        // The animator must produce Integer values, or this cast fails.
        view.startRadius = (Integer) animation.getAnimatedValue();
    }
}
