package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of an image search when the list is scrolled to within the given number of
 * rows from its end, while the last page said more may follow and no page is loading.
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final BaseImageSearchFragment fragment;
    public final int threshold;

    public SearchScrollListener(BaseImageSearchFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LoadMoreAdapter adapter = fragment.adapter;
        if (dy <= 0 || adapter == null || !adapter.hasMore || adapter.hasLoadMoreItem()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible < adapter.getItemCount() - threshold) {
            return;
        }
        // The load-more row shows until the page arrives; the page starts after the results
        // loaded so far.
        adapter.setLoadMore(true);
        fragment.presenter.loadPage(fragment.searchQuery, fragment.results.size(), fragment);
    }
}
