/*
 * Holds one chat-list search hit: its history entry, an optional full-text match, and a position
 * that, unlike the other fields, stays mutable after construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.FTSMatch;
import com.dortatra.wcl.HistoryChatListEntry;

public final class ChatSearchResult {

    public final HistoryChatListEntry entry;

    public final FTSMatch match;

    public int position;

    public ChatSearchResult(@NonNull HistoryChatListEntry entry, int position, @Nullable FTSMatch match) {
        this.position = position;
        this.entry = entry;
        this.match = match;
    }
}
