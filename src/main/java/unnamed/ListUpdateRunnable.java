/*
 * A Runnable that applies one list update to a fragment, choosing the branch by kind. Kind 0
 * replaces the items of a StoreListFragment's adapter and refreshes its pull-to-refresh and empty
 * views. Any other kind adds or removes a single URI in a BroadcastRevokeParticipantsFragment's
 * participant adapter, depending on add, and closes the participants overlay once the list is
 * empty. The target is cast to the fragment type that matches kind, so callers must pair them
 * correctly.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListUpdateRunnable implements Runnable{
    public final boolean add;
    public final int kind;
    public final Object payload;
    public final ResultForwardingFragment target;

    @Override
    public final void run() {
        switch (kind) {
            default: {
                final BroadcastRevokeParticipantsFragment fragment = (BroadcastRevokeParticipantsFragment)target;
                final CopyOnWriteArrayList list = fragment.adapter.items;
                final URI uri = (URI)payload;
                if (add) {
                    // A URI that is already present is not added again.
                    if (!list.contains(uri)) {
                        final ParticipantAdapter adapter = fragment.adapter;
                        final CopyOnWriteArrayList items = adapter.items;
                        items.add(uri);
                        // The URI was absent before the append, so indexOf finds the new last
                        // slot, for example 3 after appending to three items.
                        final int index = items.indexOf(uri);
                        if (index != -1) {
                            adapter.notifyItemInserted(index);
                        }
                    }
                }
                else if (list.contains(uri)) {
                    final ParticipantAdapter adapter = fragment.adapter;
                    final CopyOnWriteArrayList items = adapter.items;
                    // The position is read before removal because notifyItemRemoved needs the slot
                    // where the item was.
                    final int index = items.indexOf(uri);
                    if (index != -1) {
                        items.remove(uri);
                        adapter.notifyItemRemoved(index);
                    }
                    if (fragment.adapter.items.size() == 0) {
                        WmcOverlayHelper.dismissOverlays(fragment, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_PARTICIPANTS_VIEW");
                    }
                }
                // The participants overlay is dismissed only when no participants remain.
                if (fragment.adapter.items.isEmpty()) {
                    WmcOverlayHelper.dismissOverlays(fragment, "com.lanretix.android.cmail.OVERLAY_ID_SHEET_PARTICIPANTS_VIEW");
                }
                return;
            }
            case 0: {
                final StoreListFragment fragment = (StoreListFragment)target;
                final StoreItemsAdapterBase adapter = fragment.adapter;
                final List list = (List)payload;
                // When the adapter does not take the new list itself, updateItems applies it
                // instead.
                if (!adapter.replaceStoreItems(list, false)) {
                    fragment.updateItems(fragment.adapter, list);
                }
                fragment.refreshLayout.setRefreshing(false);
                // The refresh spinner is stopped, and pull-to-refresh stays enabled only while
                // there are items.
                fragment.refreshLayout.setEnabled(!fragment.adapter.items.isEmpty());
                // In this branch add is passed on as the flag for the empty views rather than
                // choosing between adding and removing.
                fragment.updateEmptyViews(add);
                return;
            }
        }
    }

    public ListUpdateRunnable(final ResultForwardingFragment target, final Serializable payload, final boolean add, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.add = add;
    }
}
