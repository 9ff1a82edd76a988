/*
 * History entry data that keeps its payload and the entry's enriched entries, substituting an
 * empty list when the entry reports none.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;

import java.util.Collections;
import java.util.List;

public class HistoryEntryDataImpl<T> extends HistoryEntryData<T> {
    public final T data;
    public final List<HistoryEntry> enrichedEntries;

    public HistoryEntryDataImpl(@NonNull HistoryEntry entry, @NonNull T data) {
        super(entry, data);
        this.data = data;
        // Collections.emptyList is immutable, so callers must not add to the list in that case.
        if (entry.getEnrichedEntries() == null) {
            this.enrichedEntries = Collections.emptyList();
        } else {
            this.enrichedEntries = entry.getEnrichedEntries();
        }
    }

    @Override
    public final T getData() {
        return this.data;
    }

    @Override
    public final List<HistoryEntry> getEnrichedEntries() {
        return this.enrichedEntries;
    }
}
