/*
 * On each animation frame, moves the app bar header and the host's top offset to the animated
 * offset and updates the sheet height. On the last frame it sets the sheet state that matches the
 * target.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

public final class HeaderOffsetAnimatorListener
        implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetController owner;
    public final AppBarLayout.Behavior behavior;
    public final int targetState;

    public HeaderOffsetAnimatorListener(
            BottomSheetController controller,
            AppBarLayout.Behavior behavior,
            int targetState) {
        this.owner = controller;
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BottomSheetController owner = this.owner;
        owner.getClass();
        int offset = (Integer) animation.getAnimatedValue();
        ToolbarHost host = owner.host;
        // The host's top offset is the negative of the coordinator height plus the offset. For
        // example, height 1000 and offset 200 give -1200.
        host.setTopOffset(-(host.getCoordinatorLayout().getHeight() + offset));
        this.behavior.setTopAndBottomOffset(offset);
        owner.updateHeight(
                offset,
                true);
        // The state is set only at fraction 1.0. Target 0 gives state 0, the expanded offset gives
        // 2 and the collapsed offset gives 3, checked in that order. Any other target leaves the
        // state unchanged.
        if (animation.getAnimatedFraction() == 1.0f) {
            int target = this.targetState;
            if (target == 0) {
                owner.setState(0);
            } else if (target == BottomSheetController.getExpandedTopOffset()) {
                owner.setState(2);
            } else if (target == owner.getCollapsedOffset()) {
                owner.setState(3);
            }
        }
    }
}
