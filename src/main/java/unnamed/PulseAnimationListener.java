/*
 * On every animation frame, copies the animator's current value into the pulse state's alpha and
 * invalidates the view so it redraws with that value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.PulseImageView;

public final class PulseAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final PulseImageView view;
    public final PulseImageView.PulseState state;

    public PulseAnimationListener(PulseImageView view, PulseImageView.PulseState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        PulseImageView pulseImageView = view;
        pulseImageView.getClass();
        // The animator must yield Integer values; any other type fails this cast.
        int intValue = ((Integer) animator.getAnimatedValue()).intValue();
        state.alpha = intValue;
        pulseImageView.invalidate();
    }
}
