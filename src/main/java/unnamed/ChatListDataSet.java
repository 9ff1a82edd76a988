package unnamed;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryID;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries of one chat list, kept in comparator order and indexed by history id and by
 * conversation, with the unread count of each conversation. Changed on the chat list manager's
 * internal strand only; unread counts are also read from the UI.
 */
public final class ChatListDataSet {

    public List<HistoryChatListEntry> entries = new ArrayList<>();

    public Map<HistoryID, HistoryChatListEntry> entriesById = new HashMap<>();

    public Map<ConversationId, HistoryChatListEntry> entriesByConversation = new HashMap<>();

    public Map<ConversationId, Integer> countByConversation = new ConcurrentHashMap<>();

    /**
     * Order of the entries; the usual history order until the list's sort mode sets another.
     */
    public Comparator<HistoryChatListEntry> comparator = HistoryEntryUtils::compareHistoryEntries;
}
