package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that performs a posted action depending on its kind.
 */
public final class DispatchRunnable11 implements Runnable {
    public final Object target;

    public final Object items;

    public final Object results;

    public final int kind;

    /**
     * Constructor.
     *
     * @param target  Object the action is performed on.
     * @param items   First action argument.
     * @param kind    Action kind.
     * @param results Second action argument.
     */
    public DispatchRunnable11(Object target, Object items, int kind, Object results) {
        this.kind = kind;
        this.target = target;
        this.items = items;
        this.results = results;
    }

    /**
     * Shows the loaded chat entries, adding a "load more" item when a full page was loaded.
     */
    private void onSearchResultsReady() {

        /*
         * Unpack results
         */
        final BaseChatListFragment fragment = (BaseChatListFragment) target;
        fragment.removeLastLoadingItem();

        final List contacts = (List) items;
        final List chatEntries = (List) results;

        // A full page from the search implies more may exist, so a load more item is added after
        // the entries.
        if (contacts.size() >= BaseChatListFragment.PAGE_SIZE) {
            chatEntries.add(new LoadMoreClickListener(fragment));
        }

        // results must be an ArrayList, since the adapter takes that type.
        fragment.adapter.setItems((ArrayList) chatEntries);
        fragment.setEmptyStateVisible(false);
    }

    @Override
    public void run() {
        // Kind 0 (the only one posted, by BaseChatListFragment.searchChats) shows search results.
        switch (kind) {
            case 0:
                onSearchResultsReady();
                return;
        }
    }
}
