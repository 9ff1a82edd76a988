package com.dortatra.wcl;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public abstract class HistoryChatListEntry extends HistoryEntry {
    private String m_draftMsg;
    private MediaType m_draftMediaType;
    private int m_revokedEntriesCount;
    private int m_unreadCount;

    /**
     * This constructor leaves the labels null in HistoryEntry.
     */
    public HistoryChatListEntry(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp,
                                int unreadCount, int revokedEntriesCount, String draftMsg, MediaType draftMediaType) {
        super(uri, id, isGC, historyPosition, historyTimestamp);
        m_unreadCount           = unreadCount;
        m_draftMsg              = draftMsg;
        m_draftMediaType        = draftMediaType;
        m_revokedEntriesCount   = revokedEntriesCount;
    }

    /**
     * Returns Media Type associated with DraftMsg field.
     * @see #getDraftMessage()
     */
    public MediaType getDraftMediaType() {
        return m_draftMediaType;
    }

    /**
     * Returns draft message if there is one stored for this contact.
     */
    public String getDraftMessage() {
        return m_draftMsg;
    }

    /**
     * Returns number of entries that have been revoked.
     */
    public int getRevokedEntriesCount() {
        return m_revokedEntriesCount;
    }

    /**
     * Returns number of unread entries for this contact.
     */
    public int getUnreadCount() {
        return m_unreadCount;
    }

    /**
     * Same as the constructor above, but also passes the labels list on to HistoryEntry.
     */
    public HistoryChatListEntry(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp,
                                int unreadCount, int revokedEntriesCount, String draftMsg, MediaType draftMediaType,
                                   List<String> labels) {
        super(uri, id, isGC, historyPosition, historyTimestamp, labels);
        m_unreadCount            = unreadCount;
        m_draftMsg               = draftMsg;
        m_draftMediaType         = draftMediaType;
        m_revokedEntriesCount    = revokedEntriesCount;
    }

    /**
     * Converts this HistoryChatListEntry object to a HistoryEntry object.
     */
    @SuppressWarnings("rawtypes")
    public abstract HistoryEntry toHistoryEntry();
}
