/*
 * Exposes a peer URI, a list of HistoryID values, an unread count and a chat list entry through
 * getters only; nothing here assigns them.
 */
package com.dortatra.wcl;

import java.util.List;

public class HistoryEntryCallGroup {

    private URI m_peer;
    private HistoryChatListEntry m_lastEntry;
    private List<HistoryID> m_groupEntries;
    private int m_groupUnreadCount;

    public List<HistoryID> getGroupEntries() { return m_groupEntries; }

    public int getGroupUnreadCount() { return m_groupUnreadCount; }

    public HistoryChatListEntry getLastEntry() { return m_lastEntry; }

    public URI getUri() { return m_peer; }
}
