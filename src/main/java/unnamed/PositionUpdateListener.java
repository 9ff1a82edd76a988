package unnamed;

import android.animation.ValueAnimator;

/**
 * Moves the call head along its fly-to-edge animation: the animated value is the x position, and
 * y follows the drag state's snap target for that x, as the animation's end point does.
 */
public final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HeartbeatScheduler callHead;

    public PositionUpdateListener(HeartbeatScheduler callHead) {
        this.callHead = callHead;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int x = Math.round((Float) animation.getAnimatedValue());
        callHead.setPosition(x, callHead.dragState.getSnapTarget(x));
        callHead.updatePosition();
    }
}
