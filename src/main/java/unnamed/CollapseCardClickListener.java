package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

/**
 * Collapses the overlay card that ExpandCardClickListener revealed: the circle shrinks back into
 * the show button's center, then the card is hidden and the show button takes clicks again.
 */
public final class CollapseCardClickListener implements View.OnClickListener
{
	public final EnrichedCallOverlay presenter;
	public final View hideButton;
	public final View showButton;

	public CollapseCardClickListener( final EnrichedCallOverlay presenter, final View hideButton, final View showButton )
	{
		this.presenter = presenter;
		this.hideButton = hideButton;
		this.showButton = showButton;
	}

	@Override
	public final void onClick( final View view )
	{
		final View contentView = presenter.view;
		if ( contentView == null )
		{
			UiLog.warn( presenter.logTag, "setUiComponents.onClick", "invalid content view state" );
			return;
		}
		final CircularRevealCardView cv = ( CircularRevealCardView ) contentView.findViewById( R.id.cv_content_container );
		final int[] showButtonCenter = presenter.getShowButtonCenter();
		final int maxRadius = ( int ) Math.hypot( cv.getWidth(), cv.getHeight() );
		// The elevation given at the end of the reveal is taken back first, so no shadow stays
		// around the shrinking circle.
		ViewCompat.setElevation( cv, 0f );
		cv.startReveal( showButtonCenter[ 0 ], showButtonCenter[ 1 ], maxRadius, 0, new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart( final Animator animation )
			{
				hideButton.setEnabled( false );
			}

			@Override
			public void onAnimationEnd( final Animator animation )
			{
				cv.setVisibility( View.GONE );
				showButton.setEnabled( true );
			}
		} );
	}
}
