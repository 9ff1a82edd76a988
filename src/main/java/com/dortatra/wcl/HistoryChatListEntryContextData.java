/*
 * Extends the data-carrying chat list entry with a second type parameter U for a context value.
 * Both constructors only forward to HistoryChatListEntryData, and neither assigns m_context. As a
 * result getContext returns null until the field is assigned by some other means.
 */
package com.dortatra.wcl;

import java.util.Date;
import java.util.List;

public class HistoryChatListEntryContextData<T, U> extends HistoryChatListEntryData<T> {

    private U m_context;

    /**
     * Differs from the other constructor only in passing no labels, so getLabels on the result
     * returns null instead of a list.
     */
    @Deprecated
    public HistoryChatListEntryContextData(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp,
                                           int unreadCount, int revokedEntriesCount, String draftMsg, MediaType draftMediaType) {
        super(uri, id, isGC, historyPosition, historyTimestamp, unreadCount, revokedEntriesCount, draftMsg, draftMediaType);
    }

    public U getContext() {
        return m_context;
    }

    public HistoryChatListEntryContextData(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp,
                                           int unreadCount, int revokedEntriesCount, String draftMsg, MediaType draftMediaType,
                                           List<String> labels) {
        super(uri, id, isGC, historyPosition, historyTimestamp, unreadCount, revokedEntriesCount, draftMsg, draftMediaType, labels);
    }
}
