/*
 * Merges a loaded batch of history entries into the chat adapter. Flag 1 in direction selects the
 * top side and flag 2 the bottom side. For each side it trims the batch's entries whose history id
 * repeats the adapter's boundary message. It also drops a call entry at the batch's head when it
 * repeats the boundary's call. It then inserts what remains and re-adds the top entry view at
 * position 0 if needed. Finally it clears isLoadingHistory and processes pending entries.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import java.util.List;
import java.util.ListIterator;

/**
 * HistoryEntry cleanup: drops repeated and unneeded call anchor entries before inserting the loaded
 * entries into the chat, then restores the top entry view.
 */
public final class HistoryEntryCleanup implements Runnable{

    public final BaseChatFragment activity;

    /**
     * Raw list of HistoryEntry objects that is changed in place, so it must support removal;
     * trimmed entries never reach insertEntries.
     */
    public final List entries;

    /**
     * Bit flags: bit 1 selects top-side handling and bit 2 bottom-side handling; both may be set,
     * and 0 skips every trimming step.
     */
    public final int anchorFlags;

    public HistoryEntryCleanup(final BaseChatFragment activity,
                                     final List entries,
                                     final int direction) {
        this.activity = activity;
        this.entries = entries;
        this.anchorFlags = direction;
    }

    @Override
    public void run() {
        var activity = this.activity;
        var entries = this.entries;
        var direction = this.anchorFlags;
        activity.getClass();
        // With a non-empty batch and the top flag, the message at position 0 whose layout equals
        // getFragmentType() is removed first. This makes the top message compared next a real
        // entry; the view is re-added at the end via getTopEntry.
        if (!entries.isEmpty()) {
            if (FlowUtils.intersects(direction, 1L)) {
                BaseChatMessage item = activity.messageAdapter.getMessageAt(0);
                if (item != null && item.getLayoutResId() == activity.getFragmentType()) {
                    activity.messageAdapter.removeAt(0);
                    activity.messageAdapter.notifyRemoved(0);
                }
            }
        }
        if (direction != 0 && FlowUtils.intersects(direction, 1L)) {
            BaseChatMessage item = activity.messageAdapter.getTopMessage();
            if (item != null) {
                HistoryEntry anchorEntry = item.historyEntry;
                // Walks back from the batch's end, removing entries whose history id equals the
                // top message's, and stops at the first that differs. For example, with top C, the
                // batch [A, B, C, C] becomes [A, B].
                ListIterator iterator = entries.listIterator(entries.size());
                HistoryEntry entry;
                while (iterator.hasPrevious()) {
                    if (!(entry = (HistoryEntry) iterator.previous()).getHistoryId().equals(anchorEntry.getHistoryId())) {
                        break;
                    } else {
                        UiLog.warn("BaseChatFragmentUtils",
                                "removeExistentEntriesUp",
                                "removeExistentEntries. Removing a repeated entry: " + entry.getHistoryId().getEntryId());
                        iterator.remove();
                    }
                }
            }
        }

        if (direction != 0 && FlowUtils.intersects(direction, 2L)) {
            BaseChatMessage item = activity.messageAdapter.getBottomMessage();
            if (item != null) {
                HistoryEntry anchorEntry = item.historyEntry;
                // Mirrors the top case by walking forward from the batch's start. For example,
                // with bottom A, the batch [A, A, B] becomes [B].
                ListIterator iterator = entries.listIterator();
                HistoryEntry entry;
                while (iterator.hasNext()) {
                    if (!(entry = (HistoryEntry) iterator.next()).getHistoryId().equals(anchorEntry.getHistoryId())) {
                        break;
                    } else {
                        UiLog.warn("BaseChatFragmentUtils",
                                "removeExistentEntriesDown",
                                "removeExistentEntries. Removing a repeated entry: " + entry.getHistoryId().getEntryId());
                        iterator.remove();
                    }
                }
            }
        }

        if (direction != 0 && FlowUtils.intersects(direction, 1L)) {
            BaseChatMessage topMsg = activity.messageAdapter.getMessageAt(0);
            HistoryEntry topEntry = null;

            if (topMsg != null) {
                topEntry = topMsg.historyEntry;
            }

            // Type 32 at the top with the same call as a type 16 entry at list index 1 means the
            // list's first entry is not needed and is removed. ListUtils2.getAt must handle short
            // lists.
            if (topEntry != null && topEntry.getHistoryId().getEntryType() == 32) {
                HistoryEntry entry = (HistoryEntry) ListUtils2.getAt(1, entries);
                // Both entries are cast to HistoryEntryData and their data to Call, so both must
                // be call entries of that class for the comparison to run.
                if (entry != null && entry.getHistoryId().getEntryType() == 16
                        && ((Call) ((HistoryEntryData) topEntry).getData())
                                .equals((Call) ((HistoryEntryData) entry).getData())) {
                    UiLog.debug("BaseChatFragmentUtils",
                            "removeUnneededEntriesUp",
                            "removeInvalidEntries. An ENTRY_CALL_ANCHOR_END entry will be discarded");
                    entries.remove(0);
                }
            }
        }

        if (direction != 0 && FlowUtils.intersects(direction, 2L)) {
            MessageAdapter adapter = activity.messageAdapter;
            // The adapter's last item is the bottom boundary for the downward check.
            BaseChatMessage bcm = adapter.getMessageAt(adapter.items.size() - 1);
            HistoryEntry bottomEntry = null;

            if (bcm != null) {
                bottomEntry = bcm.historyEntry;
            }

            // Mirrors the top case. When the bottom message is type 16 for call X and the batch
            // starts with a type 32 entry for the same call X, that first batch entry is removed.
            if (bottomEntry != null && bottomEntry.getHistoryId().getEntryType() == 16 && !entries.isEmpty()) {
                HistoryEntry entry = (HistoryEntry) entries.get(0);
                if (entry.getHistoryId().getEntryType() == 32
                        && ((Call) ((HistoryEntryData) bottomEntry).getData())
                                .equals((Call) ((HistoryEntryData) entry).getData())) {
                    UiLog.debug("BaseChatFragmentUtils",
                            "removeUnneededEntriesDown",
                            "removeInvalidEntries. An ENTRY_CALL_ANCHOR_END entry will be discarded");
                    entries.remove(0);
                }
            }
        }

        // Insertion is skipped when trimming left the batch empty.
        if (!entries.isEmpty()) {
            activity.insertEntries(entries);
        }

        // The top entry view is inserted at position 0 only when position 0 does not already hold
        // a message with the fragment's layout, so it is not added twice.
        BaseChatMessage topEntryMessage = activity.getTopEntry(direction);
        if (topEntryMessage != null) {
            MessageAdapter ma = activity.messageAdapter;

            if (ma == null || ma.isEmpty() ||
                    activity.messageAdapter.getMessageAt(0).getLayoutResId() != activity.getFragmentType()) {
                activity.messageAdapter.insertAt(0, topEntryMessage);
                activity.messageAdapter.notifyInserted(0);
            }
        }

        // Reached whether or not anything was inserted, so the load state ends here before pending
        // entries are handled.
        activity.isLoadingHistory = false;
        activity.processPendingEntries();
    }
}
