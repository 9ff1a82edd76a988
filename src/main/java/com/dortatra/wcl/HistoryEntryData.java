/*
 * Adds a typed payload to a history entry. The first constructor leaves m_data null. The second
 * copies another entry's fields by reference and attaches the given data.
 */
package com.dortatra.wcl;

import java.util.Date;

public class HistoryEntryData<T> extends HistoryEntry {
	protected T m_data;
	
    public HistoryEntryData(URI uri, HistoryID id, boolean isGC, String historyPosition, Date historyTimestamp) {
        super(uri, id, isGC, historyPosition, historyTimestamp);
    }
       
    public T getData() {
        return m_data;
    }        
    
    public HistoryEntryData(HistoryEntry entry, T data) {
        super(entry);
        m_data = data;
    }
}
