package unnamed;

import android.text.format.DateFormat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a loaded chat list to the fragment's adapter.
 */
public final class ChatListLoadedTask implements Runnable {

    public final BaseChatListFragment chatFragment;
    public final List addedEntries;
    public final boolean forceUpdate;
    public final List oldEntries;
    public final int changeType;
    public final URI uri;
    public final int position;

    public ChatListLoadedTask(
            final BaseChatListFragment chatFragment,
            final ArrayList addedEntries,
            final boolean forceUpdate,
            final List oldEntries,
            final int changeType,
            final URI uri,
            final int position) {
        this.chatFragment = chatFragment;
        this.addedEntries = addedEntries;
        this.forceUpdate = forceUpdate;
        this.oldEntries = oldEntries;
        this.changeType = changeType;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void run() {
        chatFragment.setEmptyStateVisible(false);
        // Read before any change, so the discard check sees the adapter as it was.
        final boolean entriesWereEmpty = chatFragment.adapter.getItemCount() == 0;

        // An unchanged list is discarded unless the time format changed meanwhile
        if ((entriesWereEmpty || !forceUpdate)
                && internalCheckUpdateDiscard(chatFragment, addedEntries)) {
            // A discard is skipped when the 24-hour setting changed, because displayed times must
            // be re-rendered.
            if (this.chatFragment.is24HourFormat == DateFormat.is24HourFormat(COMLibApp.getContext())) {
                updateProperties();
                return;
            }
        }

        // Update all data
        chatFragment.is24HourFormat =
                android.text.format.DateFormat.is24HourFormat(COMLibApp.getContext());
        // Check if we need a loading item
        if (this.oldEntries.size() >= ChatListEntryController.defaultFlags) {
            addedEntries.add(new LoadMoreClickListener(this.chatFragment));
        }
        // Update the entries
        chatFragment.adapter.setItems((ArrayList) addedEntries);
        // Apply specific UI changes given the update type
        switch (changeType) {
            // Change type 0 binds every row again right after setting the entries.
            case 0 -> chatFragment.adapter.refresh();
            case 1 -> {
                // Get current entry position
                final int newPosition = chatFragment.adapter.indexOfUri(this.uri);
                // minus one means the URI or the old position is unknown, so no move is reported.
                if (newPosition != -1 && this.position != -1) {
                    // Notify about entry movement
                    UiLog.debug(
                            this.chatFragment.logTag,
                            "processChatListEntries.runOnUiThread",
                            StringHelper.concat(
                                    this.position, newPosition, "moving entry position from ", " to "));
                    this.chatFragment.adapter.notifyItemMovedSafely(this.position, newPosition);
                    // Check if we need to scroll to first position
                    if (this.position == 0 || newPosition == 0 && chatFragment.recyclerView.getFirstVisiblePosition() == 0) {
                        chatFragment.recyclerView.scrollToPosition(0);
                    }
                }
            }
        }
        chatFragment.setEmptyStateVisible(false);
        // Call any implementation specific actions needed to update the view
        chatFragment.onAdapterReady();
    }

    /**
     * True when the new list matches the shown list, ignoring a trailing loading entry.
     */
    private boolean internalCheckUpdateDiscard(
            BaseChatListFragment fragment,
            List newItems) {
        final ChatEntryManager adapter = fragment.adapter;
        // if the adapter is empty, discard only when the new items are empty as well
        if (adapter.getItemCount() == 0) {
            if (!newItems.isEmpty()) {
                return false;
            } else {
                UiLog.debug(
                        fragment.logTag,
                        "processChatListEntries.runOnUiThread",
                        "Empty entries list did not change. Discarding update.");
                return true;
            }
        }

        // create temp copy of list to compare
        final List itemsCopy = new ArrayList(adapter.entries);
        // remove loading entry
        final boolean containsLoading =
                ListUtils2.getFromEnd(1, adapter.entries) instanceof LoadMoreClickListener;
        if (containsLoading) {
            itemsCopy.remove(itemsCopy.size() - 1);
        }
        // if sizes match and copies equal -> discard the update
        if (itemsCopy.size() == newItems.size() && itemsCopy.equals(newItems)) {
            UiLog.debug(
                    fragment.logTag,
                    "processChatListEntries.runOnUiThread",
                    "Entries list did not change. Discarding update.");
            // add loading again
            if (!containsLoading && adapter.entries.size() >= ChatListEntryController.defaultFlags) {
                final LoadMoreClickListener loadingEntry = new LoadMoreClickListener(fragment);
                adapter.entries.add(loadingEntry);
                adapter.notifyItemInsertedSafely(adapter.getItemCount() - 1);
            }
            return true;
        }

        // otherwise return false
        return false;
    }

    /**
     * Light refresh used when the entries are unchanged.
     */
    private void updateProperties() {
        chatFragment.refreshVisibleRange();
        chatFragment.setEmptyStateVisible(false);
        chatFragment.onAdapterReady();
    }
}
