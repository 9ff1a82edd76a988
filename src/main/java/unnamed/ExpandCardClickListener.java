/*
 * Click handler that expands an overlay's content card. It makes the card visible and re-measures
 * the overlay with its saved state. The reveal animation waits for the next layout pass and is
 * handed to RevealLayoutListener.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.circular.CircularRevealCardView;

public final class ExpandCardClickListener implements View.OnClickListener
{
	public final EnrichedCallOverlay presenter;
	public final View toolbar;
	public final View backButton;

	@Override
	public final void onClick( final View view )
	{
		final EnrichedCallOverlay presenter = this.presenter;
		if ( !presenter.canUpdateLayout() )
		{
			return;
		}
		final CircularRevealCardView cv = ( CircularRevealCardView ) presenter.view.findViewById( R.id.cv_content_container );
		// 0 is View.VISIBLE.
		cv.setVisibility( 0 );
		final int state = presenter.savedState;
		presenter.measureView( -1, state );
		final View contentView = presenter.view;
		if ( contentView == null )
		{
			UiLog.warn( presenter.logTag, "setUiComponents.onClick", "invalid content view state" );
			return;
		}
		// The card's size is only known after layout, so the reveal is deferred to a global layout
		// listener that removes itself.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener( new RevealLayoutListener( this, cv ) );
	}

	public ExpandCardClickListener( final EnrichedCallOverlay presenter, final View toolbar, final View backButton )
	{
		this.presenter = presenter;
		this.toolbar = toolbar;
		this.backButton = backButton;
	}
}
