/*
 * Applies a new list of bot items to the fragment, then ends the refresh spinner and updates the
 * swipe, visibility and menu state.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class ItemsUpdateRunnable implements Runnable {
    public final ChatbotMyBotsFragment fragment;
    public final List items;
    public final boolean enabled;

    public ItemsUpdateRunnable(ChatbotMyBotsFragment fragment, ArrayList items, boolean enabled) {
        this.fragment = fragment;
        this.items = items;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ChatbotMyBotsFragment fragment = this.fragment;
        StoreItemsAdapterBase<?> adapter = fragment.adapter;
        List items = this.items;
        // When the adapter does not accept the replacement, the fragment's own update path takes
        // the items instead.
        if (!adapter.replaceStoreItems(items, false)) {
            fragment.updateItems(fragment.adapter, items);
        }
        fragment.refreshLayout.setRefreshing(false);
        SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
        final boolean enabled = this.enabled;
        // Swipe-to-refresh stays off while the toolbar is in action mode, even when enabled is
        // true.
        refreshLayout.setEnabled(enabled && !(fragment.tabToolbar != null && fragment.tabToolbar.isActionModeActive()));
        fragment.onUserVisibleChanged(enabled);
        // The toolbar may be absent, so the menu is refreshed only when it exists.
        if (fragment.tabToolbar != null) {
            fragment.updateMenuState(fragment.tabToolbar);
        }
    }

}
