/*
 * Applies a list of items to a MessageListFragment and ends its refresh. The adapter's
 * replaceStoreItems is tried first, and updateItems is the fallback when it returns false. Then
 * the refresh spinner stops, and enabled sets both pull-to-refresh availability and the empty
 * views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RefreshTask implements Runnable {

    public final MessageListFragment fragment;
    public final List items;
    public final boolean enabled;

    public RefreshTask(MessageListFragment fragment, ArrayList data, boolean enabled) {
        this.fragment = fragment;
        this.items = data;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (!fragment.adapter.replaceStoreItems(items, enabled)) {
            fragment.updateItems(fragment.adapter, items);
        }

        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(enabled);
        fragment.updateEmptyViews(enabled);
    }

}
