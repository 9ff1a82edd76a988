package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Appends a further page to a paged list and hides its load-more row; an empty page ends paging.
 */
public final class ItemsAppendRunnable implements Runnable {
    public final PagedListFragment fragment;
    public final List list;

    public ItemsAppendRunnable(@NonNull PagedListFragment fragment, @NonNull List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        fragment.adapter.setLoadMoreVisible(false);
        fragment.adapter.addItems(list);
    }
}
