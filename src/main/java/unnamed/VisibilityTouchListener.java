/*
 * Touch listener that consumes every touch while the quick share fragment is visible and lets
 * touches pass through while it is not.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class VisibilityTouchListener implements View.OnTouchListener
{
	public final BaseQuickShareFragment visibilityProvider;

	public VisibilityTouchListener(BaseQuickShareFragment visibilityProvider)
	{
		this.visibilityProvider = visibilityProvider;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		return visibilityProvider.isVisible();
	}
}
