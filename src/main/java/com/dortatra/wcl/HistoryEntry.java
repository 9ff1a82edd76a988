/*
 * Base for every history record, identified by its HistoryID. Equality and hash code use only that
 * id, so two entries with the same id are equal even if their URI, timestamps or labels differ.
 * The two argument constructors set the URI, id, group flag, position, timestamp and, in one of
 * them, the labels. The copy constructor takes every field from the source entry. No constructor
 * takes flags, the deferred timestamp, enriched entries or relations as arguments, so outside a
 * copy these stay 0 or null.
 */
package com.dortatra.wcl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class HistoryEntry {

    public static final int FLAGS_NONE = 0;
    /**
     * Bit 0, value 1; test it with (getFlags() & FLAGS_REPLY_TO_A_MESSAGE) != 0.
     */
    public static final int FLAGS_REPLY_TO_A_MESSAGE = 1 << 0;

    private URI m_uri;
    private int m_flags;
    private boolean m_isGC;
    private HistoryID m_historyId;
    private String m_historyPosition;
    private Date m_historyTimestamp;
    private Date m_deferredTimestamp;
    private List<HistoryEntry> m_enrichedEntries;
    private HashMap<HistoryDefinitions.RelationType, List<Integer>> m_relations;
    private List<String> m_labels;

    /**
     * Leaves m_labels null, so getLabels returns null rather than an empty list for entries built
     * this way.
     */
    public HistoryEntry(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp) {
        m_uri = uri;
        m_historyId = id;
        m_isGC = isGC;
        m_historyPosition = historyPosition;
        m_historyTimestamp = historyTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Any subclass passes this test, so for example a HistoryEntryData and a
        // HistoryChatListEntryData with the same id compare equal.
        if (o instanceof HistoryEntry == false) {
            return false;
        }
        HistoryEntry other = (HistoryEntry)o;
        // Requires this entry's m_historyId to be non-null; only the ids are compared.
        return m_historyId.equals(other.m_historyId);
    }

    /**
     * Gets an optional differed timestamp.
     */
    public Date getDeferredTimestamp() {
        return m_deferredTimestamp;
    }

    /**
     * Gets a list of history entries enriched by this one
     */
    public List<HistoryEntry> getEnrichedEntries() {
        return m_enrichedEntries;
    }

    /**
     * Get general flags of history entry.
     * @see HistoryEntry#FLAGS_REPLY_TO_A_MESSAGE
     */
    public int getFlags() {
        return m_flags;
    }

    public HistoryID getHistoryId() {
        return m_historyId;
    }

    /**
     * Returns the abstract referrer position.
     */
    public String getHistoryPosition() {
        return m_historyPosition;
    }

    public Date getHistoryTimestamp() {
        return m_historyTimestamp;
    }

    /**
     * Returns a list of user defined labels that are assigned to a given history entry
     */
    public List<String> getLabels() {
        return m_labels;
    }

    /**
     * Get number of relations of specified type for this entry
     */
    public int getRelationCount(HistoryDefinitions.RelationType type) {
        // Requires m_relations to be non-null, and a present key must map to a non-null list. For
        // example, with {ON_CALL: [4, 9]} this returns 2 for ON_CALL and 0 for ON_CALL_END.
        if (m_relations.containsKey(type)) {
            List<Integer> relations = m_relations.get(type);
            return relations.size();
        }

        return 0;
    }

    /**
     * Get all relations for this entry
     */
    public HashMap<HistoryDefinitions.RelationType, List<Integer>> getRelations() {
        return m_relations;
    }

    public URI getURI() {
        return m_uri;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, which keeps the two consistent when entries are stored in
        // hash-based collections.
        return m_historyId.hashCode();
    }

    public boolean isGC() {
        return m_isGC;
    }

    /**
     * Get relations of specified type for this entry
     */
    public List<Integer> getRelations(HistoryDefinitions.RelationType type) {
        // Returns null rather than an empty list for a type with no mapping, whereas
        // getRelationCount returns 0 for the same case.
        return m_relations.get(type);
    }

    public HistoryEntry(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp, List<String> labels) {
        m_uri = uri;
        m_historyId = id;
        m_isGC = isGC;
        m_historyPosition = historyPosition;
        m_historyTimestamp = historyTimestamp;
        m_labels = labels;
    }

    /**
     * Makes a shallow copy. The lists and the relation map are shared by reference with e, so
     * adding a label through one entry's list changes the other's too.
     */
    public HistoryEntry(HistoryEntry e) {
        m_uri = e.m_uri;
        m_flags = e.m_flags;
        m_isGC = e.m_isGC;
        m_historyId = e.m_historyId;
        m_historyPosition = e.m_historyPosition;
        m_historyTimestamp = e.m_historyTimestamp;
        m_deferredTimestamp = e.m_deferredTimestamp;
        m_enrichedEntries = e.m_enrichedEntries;
        m_relations = e.m_relations;
        m_labels = e.m_labels;
    }
}
