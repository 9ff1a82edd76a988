package unnamed;

import android.view.animation.Animation;

import androidx.annotation.NonNull;

/**
 * Animation listener which notifies a {@link BasePasscodeFragment} when an animation starts and ends.
 */
public final class ViewAnimationListener implements Animation.AnimationListener {

    /**
     * Fragment to notify.
     */
    public final BasePasscodeFragment owner;

    /**
     * Builds an instance of the {@link ViewAnimationListener}
     *
     * @param owner {@link BasePasscodeFragment} contains a reference of the owner of this listener.
     */
    public ViewAnimationListener(final BasePasscodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(@NonNull final Animation animation) {
        // Does not clear the running or locked flags itself. It only calls onAnimationFinished.
        owner.onAnimationFinished();
    }

    @Override
    public final void onAnimationRepeat(@NonNull final Animation animation) {
        // Nothing to run here
    }

    @Override
    public final void onAnimationStart(@NonNull final Animation animation) {
        // Marks the animation as running and locks the views before any frame runs.
        owner.setAnimationRunning(true);
        owner.setViewsLocked(true);
    }
}
