/*
 * Copies each animation frame's value into the alpha of the owning fragment's icon drawable.
 * Frames are ignored once the fragment is marked cancelled, or while the icon has no drawable.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final QuickShareTimeFragment owner;

    public AlphaAnimationListener(QuickShareTimeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        QuickShareTimeFragment owner = this.owner;
        if (!owner.isCancelled) {
            Drawable drawable = owner.icon.getDrawable();
            if (drawable != null) {
                // The cast requires an animator that produces Integer values.
                drawable.setAlpha((Integer) animator.getAnimatedValue());
            }
        }

    }
}
