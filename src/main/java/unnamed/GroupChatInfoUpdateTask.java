/*
 * Applies one batch of history changes to a group chat info cache: deleted group chat records are
 * removed first, then added and restored ones are fed back in. Deletions arrive as HistoryID
 * values, while additions and restorations arrive as HistoryEntry values whose payload is cast to
 * GroupChatInfo. Only entries of type 512 are handled; all other types are skipped.
 */
package unnamed;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupChatInfoUpdateTask implements Runnable {
    public final List addedEntries;
    public final List deletedEntries;
    public final GroupChatInfoCache owner;
    public final List restoredEntries;

    public GroupChatInfoUpdateTask(GroupChatInfoCache groupChatInfoCache, List deletedEntries, List addedEntries, List restoredEntries) {
        this.owner = groupChatInfoCache;
        this.deletedEntries = deletedEntries;
        this.addedEntries = addedEntries;
        this.restoredEntries = restoredEntries;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GroupChatInfoCache groupChatInfoCache = this.owner;
        groupChatInfoCache.getClass();
        // The cached data is fetched before removal because its URI is the key for the second map.
        // Both the id-keyed and the URI-keyed maps are cleared so they stay in step, and an id
        // with no cached data is only logged.
        for (HistoryID historyID : (List<HistoryID>) this.deletedEntries) {
            if (historyID.getEntryType() == 512) {
                NullValueLruCache nullValueLruCache = groupChatInfoCache.infoById;
                GroupChatData groupChatData = (GroupChatData) nullValueLruCache.get(historyID.getEntryId());
                UiLog.debug("GroupChatInfoCache", "processHistoryEntriesDeleted", "HistoryID= " + DebugStrings.historyIdToString(historyID) + ", gcInfo=" + groupChatData);
                if (groupChatData != null) {
                    Integer entryId = historyID.getEntryId();
                    nullValueLruCache.valueCache.remove(entryId);
                    groupChatInfoCache.infoByUri.valueCache.remove(groupChatData.uri);
                }
            }
        }
        // Restored entries are appended after the added ones, so they are processed last within
        // the batch.
        ArrayList arrayList = new ArrayList(this.addedEntries);
        arrayList.addAll(this.restoredEntries);
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            HistoryEntry historyEntry = (HistoryEntry) iterator.next();
            HistoryID historyId = historyEntry.getHistoryId();
            if (historyId.getEntryType() == 512) {
                UiLog.debug("GroupChatInfoCache", "processHistoryEntriesAdded", "HistoryID= " + DebugStrings.historyIdToString(historyId));
                groupChatInfoCache.handleGroupChatInfoUpdate((GroupChatInfo) ((HistoryEntryData) historyEntry).getData());
            }
        }
    }
}
