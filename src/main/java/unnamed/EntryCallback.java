package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Revoke entries of a one-to-one chat (SingleRevokeEntriesFragment.refreshEntries): once the
 * revoke manager has the chat's revoked ids, their history entries are loaded and turned into the
 * list items, as EntriesRefreshCallback and BroadcastRevokeEntriesLoadedHandler do for a broadcast.
 */
public final class EntryCallback implements HistoryAPI.ChatLoadedCallback {
    public final SingleRevokeEntriesFragment fragment;

    public EntryCallback(SingleRevokeEntriesFragment singleRevokeEntriesFragment) {
        this.fragment = singleRevokeEntriesFragment;
    }

    /**
     * The ids of messages, file transfers and locations are loaded together; no ids at all means
     * nothing can be revoked, and the empty list closes the screen.
     */
    public final void onEntriesLoaded(@NonNull ChatRevokeStatus status) {
        ArrayList<HistoryID> ids = new ArrayList<>();
        ids.addAll(status.messageIds);
        ids.addAll(status.fileTransferIds);
        ids.addAll(status.locationIds);
        UiLog.debug(fragment.logTag, "refreshEntries.loadSingleChatRevokeEntries", "ids size=" + ids.size());
        if (ids.isEmpty()) {
            fragment.setAdapterItems(new ArrayList());
            return;
        }
        HistoryFragmentHelper.getHistoryApi().loadEntriesIds(this, ids);
    }

    @Override
    public final void onChatLoaded(List<HistoryEntry> list) {
        if (ListUtils2.isNullOrEmpty(list)) {
            UiLog.debug(fragment.logTag, "processRevokeEntries.loadEntriesIds", "History entries empty");
            fragment.setAdapterItems(new ArrayList());
            return;
        }
        UiLog.debug(fragment.logTag, "processRevokeEntries.loadEntriesIds", "History entries size=" + list.size());
        ArrayList items = new ArrayList();
        Iterator<HistoryEntry> it = list.iterator();
        while (it.hasNext()) {
            HistoryEntry historyEntry = it.next();
            // Null entries are skipped silently.
            if (historyEntry == null) {
                continue;
            }
            HistoryID historyId = historyEntry.getHistoryId();
            // Type 1 is a chat message, 2 a file transfer and 16384 a location; any other type is
            // logged and left out. A one-to-one chat has no recipient list, so the participants
            // are empty, as ContactListTask does for a newly revoked message.
            switch (historyId.getEntryType()) {
                case 1: {
                    ChatMessage message = (ChatMessage) ((HistoryEntryData) historyEntry).getData();
                    RevokeEntryItem item = new RevokeEntryItem(historyId, new ArrayList(), historyEntry.getHistoryTimestamp());
                    item.text = message.getContent();
                    items.add(item);
                    break;
                }
                case 2: {
                    FileTransferInfo fileTransfer = (FileTransferInfo) ((HistoryEntryData) historyEntry).getData();
                    items.add(SingleRevokeEntriesFragment.createEntry(historyId, fileTransfer));
                    break;
                }
                case 16384:
                    items.add(BroadcastRevokeEntriesFragment.createLocationEntry(historyEntry, new ArrayList()));
                    break;
                default:
                    UiLog.warn(fragment.logTag, "processHistoryEntries", "Type not allowed, type=" + historyId.getEntryType());
                    break;
            }
        }
        // The items keep the order of the loaded list, with skipped entries removed.
        fragment.setAdapterItems(items);
    }
}
