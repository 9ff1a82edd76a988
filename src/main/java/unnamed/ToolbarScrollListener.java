package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Keeps the toolbar elevation in step with the list scroll position of the owning settings
 * fragment.
 */
public final class ToolbarScrollListener extends RecyclerView.OnScrollListener
{
	public final SettingsListFragment owner;

	public final CustomToolbar toolbar;

	public ToolbarScrollListener(final SettingsListFragment settingsListFragment, final CustomToolbar toolbar)
	{
		super();
		this.owner = settingsListFragment;
		this.toolbar = toolbar;
	}

	@Override
	public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy)
	{
		// With no child laid out there is no position to test, so the toolbar elevation is left as
		// it was.
		final View firstChild = recyclerView.getChildAt(0);
		if (firstChild == null)
		{
			return;
		}

		if (!this.owner.isCustomLayout())
		{
			// If using the default layout, just set the elevation to true
			this.toolbar.setElevation(true);
		} else
		{
			// Elevate the toolbar only once the first child has scrolled above the top edge
			this.toolbar.setElevation(firstChild.getTop() < 0);
		}
	}

	@Override
	public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
	{
		// nothing to do
	}
}
