/*
 * Applies a chatbot list to the fragment. Special categories are inserted at position, and
 * replaceStoreItems is tried on the adapter with the refreshing flag; when it returns false,
 * submitItems receives the list instead. The refresh spinner then stops, swipe-to-refresh stays
 * enabled only when refreshing is true and AssetPathChecker allows it, and onRefreshFinished gets
 * the same flag.
 */
package unnamed;

import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable class in which will execute method for refreshing chat bots.
 */
public final class RefreshChatBotsRunnable implements Runnable {
    public final ChatbotsCategoriesFragment fragment;
    public final List items;
    public final int position;
    public final boolean refreshing;

    public RefreshChatBotsRunnable(ChatbotsCategoriesFragment fragment, ArrayList items,
                            int position, boolean refreshing) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        ArrayList storeItems = fragment.addSpecialCategories((ArrayList) items, position);
        if (!fragment.adapter.replaceStoreItems(storeItems, refreshing)) {
            fragment.submitItems(fragment.adapter, storeItems);
        }

        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.setEnabled(refreshing && AssetPathChecker.isRefreshAllowed(fragment));
        fragment.onRefreshFinished(refreshing);
    }
}
