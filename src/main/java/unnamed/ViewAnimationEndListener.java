/*
 * Listener for a view property animation. When the animation ends, it passes the animated view to
 * owner.owner's onClick, so the click handling runs only after the animation has finished. Start
 * and cancel callbacks do nothing.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class ViewAnimationEndListener implements ViewPropertyAnimatorListener {

    public final QueryParams owner;

    public ViewAnimationEndListener(QueryParams owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(View view) { }

    @Override
    public final void onAnimationEnd(View view) {
        owner.owner.onClick(view);
    }

    @Override
    public final void onAnimationCancel(View view) { }

}
