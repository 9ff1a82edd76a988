package unnamed;

import com.lanretix.android.cmail.R;

/**
 * Search screen of the chatbot store (ChatbotsSearchActivity): lists the bots matching the query,
 * one per row, a page at a time.
 */
public final class ChatbotsSearchFragment extends SearchFragment<IdFilter> {

    @Override
    public final int getLayoutResId() {
        // Page size of every chatbot request.
        return 20;
    }

    @Override
    public final IdFilter createController() {
        return new IdFilter();
    }

    /**
     * The results are bot rows (view type 7): the package list adapter is swapped for its chatbot
     * twin, and the empty state names bots, as BaseStoreFragment does for bot lists.
     */
    @Override
    public final void initViews() {
        super.initViews();
        final BaseBotAdapter botsAdapter = new BaseBotAdapter(this, false, true);
        adapter = botsAdapter;
        recyclerView.setAdapter(botsAdapter);
        emptyStateLabel.setText(R.string.bots_no_bots);
    }

    @Override
    public final int getSpanCount() {
        // The results are a single column list.
        return 1;
    }

    @Override
    public final void loadPageAt(final int offset) {
        // No bot type filter: the search covers every bot.
        controller.searchItems(offset, getLayoutResId(), searchQuery, null);
    }
}
