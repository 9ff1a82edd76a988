/*
 * Builds one chat list entry from a history entry, choosing the group or single entry type by
 * isGC().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryChatListEntry;

/**
 * Builds the chat list entry for a history entry.
 */
public final class ChatListEntryFactory
{
    @Nullable
    public static ChatListEntryBase create(int slot, @NonNull BaseChatListFragment listView,
                                           @Nullable HistoryChatListEntry historyEntry)
    {
        // A null history entry is only logged as a warning and gives null, so callers must expect
        // no entry.
        if(historyEntry == null)
        {
            UiLog.warn("ChatListEntryBuilder", "buildBaseChatEntry", "Entry is null!");
            return null;
        }

        return historyEntry.isGC()
               ? new GroupChatListEntry(slot, listView, historyEntry)
               : new ChatListEntrySingle(slot, listView, historyEntry);
    }
}
