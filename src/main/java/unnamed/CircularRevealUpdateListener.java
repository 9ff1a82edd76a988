/*
 * Animation frame listener that copies the animator's current integer value into the layout's
 * startRadius on every update.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.circular.CircularRevealRelativeLayout;

public final class CircularRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final CircularRevealRelativeLayout layout;

   public CircularRevealUpdateListener(CircularRevealRelativeLayout layout) {
      this.layout = layout;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int DEFAULT_VALUE = CircularRevealRelativeLayout.INITIAL_VALUE;
      CircularRevealRelativeLayout layout = this.layout;
      layout.getClass();
      // The cast requires an integer-valued animator; a float animator would throw
      // ClassCastException here.
      layout.startRadius = (Integer) animator.getAnimatedValue();
   }
}
