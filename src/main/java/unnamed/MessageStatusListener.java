/*
 * Callbacks for added or removed id ranges and for the full selected-id set.
 */
package unnamed;

import java.util.HashSet;

public interface MessageStatusListener {
    void onRangeAdded(long j, long j2);

    void onRangeRemoved(long j, long j2);

    void onSelectionChanged(HashSet<Long> hashSet);
}
