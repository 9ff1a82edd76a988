/*
 * Turns the history entries loaded for a broadcast chat into revoke list items and hands them to
 * the fragment's adapter. The lookup maps hold revoke data keyed by entry id, with separate maps
 * for messages, file transfers and locations. The output list keeps the input order. Null entries
 * are skipped, and types other than 1, 2 and 16384 are logged and left out.
 */
package unnamed;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BroadcastRevokeEntriesLoadedHandler implements HistoryAPI.ChatLoadedCallback {
    public final BroadcastRevokeEntriesFragment fragment;
    public final BroadcastRevokeEntries entryMaps;

    public BroadcastRevokeEntriesLoadedHandler(BroadcastRevokeEntriesFragment broadcastRevokeEntriesFragment, BroadcastRevokeEntries revokeEntryMaps) {
        this.fragment = broadcastRevokeEntriesFragment;
        this.entryMaps = revokeEntryMaps;
    }

    @Override
    public final void onChatLoaded(List list) {
        BroadcastRevokeEntriesFragment broadcastRevokeEntriesFragment = this.fragment;
        broadcastRevokeEntriesFragment.getClass();
        // A null or empty list does not reach setAdapterItems. The fragment instead posts a
        // TaskRunnable with code 8 to the UI thread.
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(broadcastRevokeEntriesFragment.logTag, "processRevokeEntries.loadEntriesIds", "History entries empty");
            broadcastRevokeEntriesFragment.runOnUiThread(new TaskRunnable(broadcastRevokeEntriesFragment, 8));
            return;
        }
        UiLog.debug(broadcastRevokeEntriesFragment.logTag, "processRevokeEntries.loadEntriesIds", "History entries size=" + list.size());
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HistoryEntry historyEntry = (HistoryEntry) it.next();
            if (historyEntry != null) {
                int entryType = historyEntry.getHistoryId().getEntryType();
                BroadcastRevokeEntries revokeEntryMaps = this.entryMaps;
                if (entryType != 1) {
                    if (entryType != 2) {
                        if (entryType != 16384) {
                            UiLog.warn(broadcastRevokeEntriesFragment.logTag, "processHistoryEntries", "Type not allowed, type=" + historyEntry.getHistoryId().getEntryType());
                        } else {
                            HistoryID historyId = historyEntry.getHistoryId();
                            // A location entry (type 16384) takes its revoke data from the
                            // locations map. An id missing from the map passes null to the
                            // factory.
                            arrayList.add(BroadcastRevokeEntriesFragment.createLocationEntry(historyEntry, revokeEntryMaps.locations.get(Integer.valueOf(historyId.getEntryId()))));
                        }
                    } else {
                        HistoryID historyId2 = historyEntry.getHistoryId();
                        // A file transfer entry (type 2) is looked up in the fileTransfers map by
                        // its entry id.
                        arrayList.add(BroadcastRevokeEntriesFragment.createTransferEntry(historyEntry, revokeEntryMaps.fileTransfers.get(Integer.valueOf(historyId2.getEntryId()))));
                    }
                } else {
                    HistoryID historyId3 = historyEntry.getHistoryId();
                    // For type 1 the entry must be a HistoryEntryData holding a ChatMessage, or
                    // one of the casts below throws. The message content becomes the item text.
                    List list2 = revokeEntryMaps.messages.get(historyId3.getEntryId());
                    HistoryEntryData historyEntryData = (HistoryEntryData) historyEntry;
                    String content = ((ChatMessage) historyEntryData.getData()).getContent();
                    RevokeEntryItem item = new RevokeEntryItem(historyEntry.getHistoryId(), list2, historyEntry.getHistoryTimestamp());
                    item.text = content;
                    arrayList.add(item);
                }
            }
        }
        broadcastRevokeEntriesFragment.setAdapterItems(arrayList);
    }
}
