/*
 * Gives a chat list entry a typed payload m_data of type T, and can turn itself into a plain
 * HistoryEntryData that carries the same payload. The constructors only forward to
 * HistoryChatListEntry and leave m_data null, so the payload must be put into the protected field
 * directly.
 */
package com.dortatra.wcl;

import java.util.Date;
import java.util.List;

public class HistoryChatListEntryData<T> extends HistoryChatListEntry {
    protected T m_data;

    public HistoryChatListEntryData(URI uri, HistoryID id, boolean isGC, String historyPosition,
                                    Date historyTimestamp, int unreadCount, int revokedEntriesCount,
                                   String draftMsg, MediaType draftMediaType) {
        super(uri, id, isGC, historyPosition, historyTimestamp, unreadCount, revokedEntriesCount, draftMsg, draftMediaType);
    }

    public T getData() {
        return m_data;
    }

    public HistoryChatListEntryData(URI uri, HistoryID id, boolean isGC, String historyPosition,
                                    Date historyTimestamp, int unreadCount, int revokedEntriesCount,
                                    String draftMsg, MediaType draftMediaType, List<String> labels) {
        super(uri, id, isGC, historyPosition, historyTimestamp, unreadCount, revokedEntriesCount, draftMsg, draftMediaType, labels);
    }

    /**
     * Converts this HistoryChatListEntry object to a HistoryEntry object.
     */
    @Override
    public HistoryEntry toHistoryEntry() {
        // Goes through the HistoryEntry copy constructor, which copies references, so the new
        // entry shares its relations, enriched entries and labels with this one. The unread count,
        // revoked count and draft fields are not carried over, because HistoryEntryData has no
        // fields for them.
        return new HistoryEntryData<T>(this, m_data);
    }
}
