/*
 * Builds chat list entries from history entries and deletes history entries through the history
 * API, using a single or a batched delete. buildBaseChatEntry picks the entry class from the kind
 * of history entry and fills in its unread count. deleteHistoryEntry routes by the entry type of
 * the history ID, and each of its paths issues the delete through deleteEntries. As the API's
 * unread-count callback, the controller recounts with its own type filter and passes the result to
 * the listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.Collections;
import java.util.List;

public final class ChatListEntryController implements HistoryAPI.EventURIUnreadCountCallback {
    public static int defaultFlags;
    public EventSubscription subscription;
    public ChatActivityCallback listener;

    public ChatListEntryController(ChatActivityCallback listener) {
        this.listener = listener;

        // The field is static, so each new controller sets it back to 16 for the whole class, not
        // just for this instance.
        defaultFlags = 16;
    }

    /**
     * Returns null, after logging a warning, when historyEntry is null. A HistoryChatListEntry
     * goes to ChatListEntryFactory with kind 0 and keeps whatever unread count the factory sets;
     * other entries become a single or group entry depending on isGC.
     */
    public static ChatListEntryBase buildBaseChatEntry(BaseChatListFragment fragment, HistoryEntry historyEntry) {
        ChatListEntryBase chatFragmentEntry = null;

        if (historyEntry instanceof HistoryChatListEntry) {
            chatFragmentEntry = ChatListEntryFactory.create(0, fragment, (HistoryChatListEntry) historyEntry);
        } else {
            if (historyEntry != null) {
                if (!historyEntry.isGC()) {
                    chatFragmentEntry = new ChatListEntrySingle(fragment, historyEntry);
                } else {
                    chatFragmentEntry = new GroupChatListEntry(fragment, historyEntry);
                }

                // Only entry types left in the fragment's group flags after the bits of mask
                // 0xd00f8 are cleared are counted; onEventURIUnreadCount applies the same mask.
                int filter = HistoryEntryMask.getGroupFlags(fragment.useTypeFilterFlag()) & ~0xd00f8;
                chatFragmentEntry.unreadCount = HistoryFragmentHelper.getHistoryApi().getURIEntryTypeUnreadCount(historyEntry.getURI(),filter);
            } else {
                UiLog.warn("ChatListEntryBuilder", "buildBaseChatEntry", "Entry is null!");
            }
        }

        return chatFragmentEntry;
    }

    /**
     * An empty list only logs a warning, so the callback is never called. One ID uses
     * deleteEntryId on the first element, which must be a HistoryID; longer lists go to the
     * batched deleteEntriesIds.
     */
    public static void deleteEntries(@NonNull HistoryAPI.DeleteHistoryCallback callback, @NonNull List entries) {
        if (entries.isEmpty()) {
            UiLog.warn("EntryController", "deleteHistory", "Empty entries list!");
        } else {
            if (entries.size() == 1) {
                HistoryFragmentHelper.getHistoryApi().deleteEntryId(callback, (HistoryID) entries.get(0));
            } else {
                COMLibApp.comLibCoreInstance().apis().history().deleteEntriesIds(callback, entries);
            }
        }
    }

    public final void deleteHistoryWithIds(@NonNull List<HistoryID> entriesIDs, @NonNull HistoryID parentUri, @NonNull HistoryAPI.DeleteHistoryCallback callback) {
        // parentUri is used only in this log line.
        UiLog.debug("EntryController", "deleteHistory", "entriesIDs size=" + entriesIDs.size() + " | " + DebugStrings.historyIdToString(parentUri));

        // The caller's callback reaches the API only wrapped in a ForwardingCallback2 together
        // with this controller.
        deleteEntries(new ForwardingCallback2(this, callback), entriesIDs);
    }

    public final void deleteHistoryEntry(@NonNull HistoryEntry item, @NonNull HistoryAPI.DeleteHistoryCallback callback) {

        HistoryID historyId = item.getHistoryId();
        // The entry is deleted by its history ID alone, passed as a one-element immutable list.
        List idList = Collections.singletonList(historyId);

        int entryType = historyId.getEntryType();

        switch (entryType) {
            // A type 2 entry whose audio file the media player holds goes through
            // deleteHistoryWithIds, so its callback is wrapped; otherwise the plain callback goes
            // straight to deleteEntries.
            case 2:

                if (!((MediaManagerImpl) ServiceLocator4.get()).isAudioFileInMediaPlayer(historyId.getEntryId())) {
                    deleteEntries(callback, idList);
                    break;
                } else {
                    this.deleteHistoryWithIds(idList, historyId, callback);
                }

                break;
            case 131072:
                // For type 131072, a load of the same IDs is requested with a ChatDeleteCallback
                // before the delete itself is issued; both calls receive the caller's callback.
                HistoryFragmentHelper.getHistoryApi().loadEntries(new ChatDeleteCallback(this, idList, callback), 131072, HistoryEntryUtils.toEntryIds(idList));
                deleteEntries(callback, idList);
                break;
            default:
                deleteEntries(callback, idList);
                break;
        }
    }

    @Override
    public final void onEventURIUnreadCount(URI uri, int unreadCount) {
        UiLog.debug("EntryController", "onEventURIUnreadCount", "uri=" + uri + "; count=" + unreadCount);

        // The unreadCount argument is replaced by a fresh count for this URI. The count is
        // filtered by the non-fragment group flags with the 0xd00f8 bits cleared.
        int flags = HistoryEntryMask.getGroupFlags(false) & ~0xd00f8;
        unreadCount = COMLibApp.comLibCoreInstance().apis().history().getURIEntryTypeUnreadCount(uri, flags);

        // Without a listener, the recomputed count is dropped.
        if (listener != null) {
            listener.onItemClicked(uri, unreadCount);
        }
    }
}
