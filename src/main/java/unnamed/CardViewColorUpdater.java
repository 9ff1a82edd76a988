/*
 * Animator listener that stores each animated color in the card view's pendingColor and sets it on
 * the view's paint, so the view's next draw uses it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

/**
 * Applies the animated color value to a {@link CircularRevealCardView}.
 */
public final class CardViewColorUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final CircularRevealCardView view;

  public CardViewColorUpdater(CircularRevealCardView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    CircularRevealCardView view = this.view;
    // The animated value is cast to Integer, so the animator must produce integer colors.
    int newColor = view.pendingColor = (Integer) animation.getAnimatedValue();
    view.paint.setColor(newColor);
  }
}
