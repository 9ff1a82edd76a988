package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanretix.android.cmail.R;

/**
 * Enables and disables the overlay's controls around the reveal animation.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter
{
	public final RevealLayoutListener layoutListener;

	@Override
	public final void onAnimationEnd( final Animator animation )
	{
		final RevealLayoutListener layoutListener = this.layoutListener;
		final View context = layoutListener.cardView;
		// Elevation is applied only after the reveal ends, using the toolbar elevation dimension.
		ViewCompat.setElevation( context, layoutListener.expandListener.presenter.context.getResources().getDimensionPixelSize( R.dimen.toolbar_elevation ) );
		layoutListener.expandListener.backButton.setEnabled( true );
	}

	@Override
	public final void onAnimationStart( final Animator animation )
	{
		// The toolbar is disabled while the reveal runs; re-enabling it is not done here.
		layoutListener.expandListener.toolbar.setEnabled( false );
	}

	public RevealAnimatorListener( final RevealLayoutListener layoutListener )
	{
		this.layoutListener = layoutListener;
	}
}
