package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryContextData;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import java.util.List;

/**
 * Builds the chat list entry that shows a conversation's latest history entry. The entry keeps the
 * unsent draft and the enriched entries of the entry it replaces; group chat entries carry the
 * group's data as context.
 */
public final class ChatListEntryDataFactory {

    private ChatListEntryDataFactory() {
    }

    /**
     * The given draft when there is one, else the draft the entry holds (empty without an entry).
     */
    @NonNull
    public static DraftInfo getDraftInfo(@Nullable HistoryChatListEntry entry, @Nullable DraftInfo draft) {
        if (draft != null) {
            return draft;
        }
        if (entry == null) {
            return new DraftInfo(null, null);
        }
        return new DraftInfo(entry.getDraftMessage(), entry.getDraftMediaType());
    }

    /**
     * The group data the entry carries, or the cached data of its group chat when it carries none.
     */
    @Nullable
    public static GroupChatData getGroupChatData(@NonNull HistoryChatListEntry entry) {
        if (entry instanceof HistoryChatListEntryContextData) {
            Object context = ((HistoryChatListEntryContextData<?, ?>) entry).getContext();
            if (context instanceof GroupChatData) {
                return (GroupChatData) context;
            }
        }
        return GroupChatInfoCache.getInstance().getInfoOrFetch(entry.getURI());
    }

    /**
     * The entry's data: a history entry's, or a chat list entry's (a conversation's reloaded last
     * entry).
     */
    @Nullable
    private static Object getData(@NonNull HistoryEntry entry) {
        return entry instanceof HistoryChatListEntryData ? ((HistoryChatListEntryData<?>) entry).getData()
                : ((HistoryEntryData<?>) entry).getData();
    }

    /**
     * Group chat entry for the history entry, replacing current (null for a conversation not
     * listed yet, whose group data is loaded when not cached).
     */
    @NonNull
    public static HistoryChatListEntryData createGroupChatEntry(@Nullable HistoryChatListEntry current, @NonNull HistoryEntry entry) {
        GroupChatData groupChatData = current != null ? getGroupChatData(current)
                : GroupChatInfoCache.getInstance().getGroupChatInfoBlocking(entry.getURI());
        DraftInfo draftInfo = getDraftInfo(current, null);
        List<HistoryEntry> enrichedEntries = current != null ? current.getEnrichedEntries() : null;
        return new HistoryEntryContext<>(getData(entry), groupChatData, entry,
                draftInfo.draft, draftInfo.mediaType, enrichedEntries);
    }

    /**
     * Group chat entry for a history entry whose group data is already known.
     */
    @NonNull
    public static HistoryChatListEntryData createGroupEntry(@NonNull HistoryEntry entry, @NonNull GroupChatData groupChatData) {
        return new HistoryEntryContext<>(((HistoryEntryData<?>) entry).getData(), groupChatData, entry, null, null, null);
    }

    /**
     * One-to-one chat entry for the history entry, replacing current (null for a conversation not
     * listed yet).
     */
    @NonNull
    public static HistoryChatListEntryData createSingleChatEntry(@Nullable HistoryChatListEntry current, @NonNull HistoryEntry entry) {
        DraftInfo draftInfo = getDraftInfo(current, null);
        List<HistoryEntry> enrichedEntries = current != null ? current.getEnrichedEntries() : null;
        return new EnrichedHistoryData<>(getData(entry), entry, draftInfo.draft,
                draftInfo.mediaType, enrichedEntries);
    }
}
