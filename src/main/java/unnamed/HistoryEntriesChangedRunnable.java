/*
 * Applies a batch of added, updated and deleted history entries to a chat fragment when run. While
 * the fragment is loading history, the batch is only appended to the fragment's pending lists.
 * Otherwise each list is handled at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HistoryEntriesChangedRunnable implements Runnable
{
    public final BaseChatFragment activity;
    public final List entriesAdded;
    public final List entriesUpdated;
    public final List entriesDeleted;

    public HistoryEntriesChangedRunnable(BaseChatFragment activity, ArrayList entriesAdded,
                                         ArrayList entriesUpdated, ArrayList entriesDeleted)
    {
        this.activity = activity;
        this.entriesAdded = entriesAdded;
        this.entriesUpdated = entriesUpdated;
        this.entriesDeleted = entriesDeleted;
    }

    @Override
    public final void run()
    {
        final BaseChatFragment screen = this.activity;
        final List addedEntries = this.entriesAdded;
        final List updatedEntries = this.entriesUpdated;
        final List deletedEntries = this.entriesDeleted;
        // if history is being loaded we should postpone treatment after it finishes
        if (screen.isLoadingHistory)
        {
            UiLog.debug(screen.logTag, "onEventEntriesChanged.runOnUiThread", "The history is loading; postponing events");
            // Each list is appended to its matching pending list. None of the three lists may be
            // null, because addAll and size are called on them.
            screen.pendingEntriesAdded.addAll(addedEntries);
            screen.pendingEntriesUpdated.addAll(updatedEntries);
            screen.pendingEntriesDeleted.addAll(deletedEntries);
        }
        else
        {
            UiLog.debug(screen.logTag, "onEventEntriesChanged.runOnUiThread",
                    "entriesAdded=" + addedEntries.size() + "; " + "entriesUpdated=" + updatedEntries.size() + "; entriesDeleted=" + deletedEntries.size());

            // The lists are handled in a fixed order: added, then updated, then deleted. The
            // offset data is logged after all three have been applied.
            screen.handleAddedEntries(addedEntries);
            screen.handleUpdatedEntries(updatedEntries);
            screen.handleDeletedEntries(deletedEntries);
            UiLog.trace(screen.logTag, "onEventEntriesChanged.runOnUiThread", "mHistoryOffsetData=" + screen.historyOffsetData);
        }
    }
}
