/*
 * On each frame of a value animation, sets the chat input's attachment list height to the animated
 * value and reapplies the layout params so the view relayouts at that height.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final ChatInputFormFragment chatItem;

   public HeightUpdateListener(ChatInputFormFragment chatItem) {
      this.chatItem = chatItem;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      ChatInputFormFragment item = this.chatItem;
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)item.attachmentsRecyclerView.getLayoutParams();
      Object animatedValue = animator.getAnimatedValue();
      // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
      // would fail this cast.
      layoutParams.height = (Integer)animatedValue;
      item.attachmentsRecyclerView.setLayoutParams(layoutParams);
   }
}
