package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that performs one of two posted actions depending on its kind.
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
        if (contacts.size() >= ChatListEntryController.pageSize) {
            chatEntries.add(new LoadMoreClickListener(fragment));
        }

        // results must be an ArrayList, since the adapter takes that type.
        fragment.adapter.setItems((ArrayList) chatEntries);
        fragment.setEmptyStateVisible(false);
    }

    /**
     * Passes the parameter key and config to the listener.
     */
    private void dispatchConfigValue() {
        final Object previousTarget = target;
        ((ConfigParameterListener) previousTarget).accept((String) items, (com.google.firebase.remoteconfig.internal.ConfigContainer) results);
    }

    @Override
    public void run() {
        // Kind 0 shows search results; every other kind dispatches a config value, so an unknown
        // kind falls there.
        switch (kind) {
            case 0:
                onSearchResultsReady();
                return;
            default:
                dispatchConfigValue();
                return;
        }
    }
}
