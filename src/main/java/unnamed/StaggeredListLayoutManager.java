/*
 * Linear layout manager tied to a list recycler view. It blocks vertical scrolling while a chatbot
 * card callback reports a non-empty card, and it refreshes the fast-scroll visibility after every
 * child layout.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DynamicHeightViewLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class StaggeredListLayoutManager extends DynamicHeightViewLinearLayoutManager
{
	public final ListRecyclerView recyclerView;

	public StaggeredListLayoutManager(final ListRecyclerView recyclerView, final Context context)
	{
		super(context);
		this.recyclerView = recyclerView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean canScrollVertically()
	{
		if (this.recyclerView.callback != null)
		{
			// with a card callback set, vertical scrolling also requires the card to be empty
			return ((ChatbotWitCardMessage) this.recyclerView.callback).isCardEmpty() && super.canScrollVertically();
		}

		return super.canScrollVertically();
	}

	@Override
	public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state)
	{
		// This runs before the fast-scroll update, so that update sees the newly laid-out
		// children.
		super.onLayoutChildren(recycler, state);

		ListRecyclerView.updateFastScrollVisibility(recyclerView);
	}
}
