/*
 * Immutable pair of a HistoryEntry and an int index, both fixed at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;

public final class FragmentInfo {

    public final HistoryEntry historyEntry;
    public final int index;

    public FragmentInfo(@NonNull HistoryEntry historyEntry, int index) {
        this.historyEntry = historyEntry;
        this.index = index;
    }
}
