package unnamed;

import com.dortatra.wcl.HistoryID;

import java.util.Set;

/**
 * Class used to hold some history id sets.
 *
 */
@SuppressWarnings("unused")
public class HistoryIdSets {

    public Set<HistoryID> pendingIds;

    public Set<HistoryID> activeIds;

    public Set<HistoryID> completedIds;

    public HistoryIdSets() {
        pendingIds = ListUtils2.newSet();
        activeIds = ListUtils2.newSet();
        completedIds = ListUtils2.newSet();
    }

    // Leaves all sets unassigned
    public HistoryIdSets(int unused) {}
}
