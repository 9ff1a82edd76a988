/*
 * Reacts to the enriched-call overlay's card animation. At the start it removes the card's
 * elevation and disables the expanded view. At the end it re-enables the collapsed view, hides the
 * card, saves the overlay's current measured height and remeasures the overlay to its collapsed
 * size.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

public final class ExpandAnimationListener extends AnimatorListenerAdapter {
    public final CircularRevealCardView cardView;
    public final View expandedView;
    public final View collapsedView;
    public final EnrichedCallOverlay owner;

    public ExpandAnimationListener(EnrichedCallOverlay owner, CircularRevealCardView cardView, View expandedView, View collapsedView) {
        super();
        this.owner = owner;
        this.cardView = cardView;
        this.expandedView = expandedView;
        this.collapsedView = collapsedView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        EnrichedCallOverlay owner = this.owner;
        this.collapsedView.setEnabled(true);
        this.cardView.setVisibility(View.GONE);
        if (owner.view != null) {
            // The height is read before measureView, so savedState keeps the size the view had
            // before it shrinks.
            owner.savedState = owner.view.getMeasuredHeight();
            owner.measureView(owner.view.getResources().getDimensionPixelSize(R.dimen.calls_native_ec_overlay_collapsed_width), owner.view.getResources().getDimensionPixelSize(R.dimen.calls_native_ec_overlay_collapsed_height));
        } else {
            // With no content view there is nothing to measure, so this only logs a warning.
            UiLog.warn(owner.logTag, "setUiComponents.setOnClickListener.onAnimationEnd", "on layout, invalid content view state");
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        ViewCompat.setElevation(this.cardView, 0.0F);
        // The expanded view takes no input during the animation. The collapsed view is enabled
        // again in onAnimationEnd.
        this.expandedView.setEnabled(false);
    }

}
