/*
 * Each instance serves one role chosen by its constructor. Built with a card view, it only copies
 * animated values; built with a layout listener, it only handles start and end. The other field is
 * left null, so an instance registered for the wrong role raises NullPointerException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

/**
 * Copies the animated radius onto the card view on every frame.
 * Enables and disables the overlay's controls around the reveal animation.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final CircularRevealCardView view;
	public final RevealLayoutListener layoutListener;

    public RevealAnimatorListener(CircularRevealCardView view) {
        this.view = view;
        this.layoutListener = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int revealRadius = CircularRevealCardView.DEFAULT_VALUE;
        CircularRevealCardView view = this.view;
        view.getClass();
        // The animator must produce Integer values, or the cast fails.
        view.startRadius = (Integer) animation.getAnimatedValue();
    }

	@Override
	public final void onAnimationEnd( final Animator animation )
	{
		final RevealLayoutListener layoutListener = this.layoutListener;
		final View context = layoutListener.cardView;
		// Restores the toolbar elevation from the toolbar_elevation dimension once the reveal has
		// finished.
		ViewCompat.setElevation( context, layoutListener.expandListener.presenter.context.getResources().getDimensionPixelSize( R.dimen.toolbar_elevation ) );
		layoutListener.expandListener.backButton.setEnabled( true );
	}

	@Override
	public final void onAnimationStart( final Animator animation )
	{
		// Disables the toolbar as soon as the reveal starts.
		layoutListener.expandListener.toolbar.setEnabled( false );
	}

	public RevealAnimatorListener( final RevealLayoutListener layoutListener )
	{
		this.layoutListener = layoutListener;
		this.view = null;
	}
}
