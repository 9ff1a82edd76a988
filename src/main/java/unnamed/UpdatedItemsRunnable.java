package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a changed result list on the UI thread; kind 0 is the store search screen
 * (SearchFragment.onListUpdated): the new list replaces the shown results, and when the adapter
 * can't take it as a whole (a page is still loading) the rows are diffed in place.
 */
public final class UpdatedItemsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    @Nullable
    public final List items;

    public UpdatedItemsRunnable(int kind, Object target, @Nullable List items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final SearchFragment<?> fragment = (SearchFragment<?>) target;
                // The fragment may have been destroyed while the result was posted.
                if (fragment.adapter == null) {
                    return;
                }
                final StoreItemsAdapterBase<?> adapter = fragment.adapter;
                final List list = items != null ? items : new ArrayList<>();
                fragment.loadingView.setVisibility(View.GONE);
                if (!adapter.replaceStoreItems(list, false)) {
                    fragment.updateItems(adapter, list);
                }
                fragment.updateEmptyStateVisibility();
                break;
            }
            default:
                UiLog.reportAssertException(new UnsupportedOperationException("Unknown kind: " + kind));
                break;
        }
    }
}
