/*
 * One-shot layout listener that runs the circular reveal of the overlay card once the card has a
 * size. It removes itself first, then starts the reveal from the show button's centre with a
 * radius large enough to cover the whole card, and restarts the overlay's hide animation.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

public final class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final ExpandCardClickListener expandListener;
	public final CircularRevealCardView cardView;

	@Override
	public final void onGlobalLayout()
	{
		final ExpandCardClickListener expandListener = this.expandListener;
		final EnrichedCallOverlay presenter = expandListener.presenter;
		final View contentView = presenter.view;
		if ( contentView == null )
		{
			UiLog.warn( presenter.logTag, "setUiComponents.onClick.onGlobalLayout", "on layout, invalid content view state" );
			return;
		}
		// Removed before animating so later layout passes do not start the reveal again.
		FragmentUtils.removeGlobalLayoutListenerSafely( contentView.getViewTreeObserver(), this );
		final EnrichedCallOverlay presenter2 = expandListener.presenter;
		final int[] showButtonCenter = presenter2.getShowButtonCenter();
		presenter2.getClass();
		final View value = cardView;
		// Example: a 300 by 400 pixel card gives a radius of 500, its diagonal, which reaches
		// every corner from any starting point inside the card.
		final int maxRadius = ( int ) Math.hypot( value.getWidth(), value.getHeight() );
		final int x = showButtonCenter[ 0 ];
		final int y = showButtonCenter[ 1 ];
		final RevealAnimatorListener listener = new RevealAnimatorListener( this );
		cardView.startReveal( x, y, 0, maxRadius, listener );
		// Cancelling first clears any running hide animation before a new one starts.
		presenter2.cancelHideAnimation();
		presenter2.startHideAnimation();
	}

	public RevealLayoutListener( final ExpandCardClickListener expandListener, final CircularRevealCardView cardView )
	{
		this.expandListener = expandListener;
		this.cardView = cardView;
	}
}
