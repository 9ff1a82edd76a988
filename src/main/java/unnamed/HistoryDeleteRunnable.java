/*
 * Runs one of two deferred jobs, chosen by the constructor that built it. Mode 0 deletes chat
 * history entries, and mode 1 opens a resize-option dialog for files to share. The two
 * constructors fill the shared fields with different types; for example, collection is a List in
 * mode 0 and a HashSet in mode 1. run casts the fields back according to mode, so mode and field
 * contents must stay paired.
 */
package unnamed;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.HistoryAPI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HistoryDeleteRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Collection collection;
    public final List entries;
    public final Object callback;

    public HistoryDeleteRunnable(ChatListEntryController chatListEntryController,
                                 List<HistoryEntry> list, List list2,
                                 HistoryAPI.DeleteHistoryCallback deleteHistoryCallback) {
        mode = 0;
        target = chatListEntryController;
        entries = list;
        collection = list2;
        callback = deleteHistoryCallback;
    }

    public HistoryDeleteRunnable(ShareWithActionActivity shareWithActionActivity,
                                 HashSet hashSet,
                                 ArrayList arrayList,
                                 ResizeOptionCallback resizeOptionCallback) {
        mode = 1;
        target = shareWithActionActivity;
        collection = hashSet;
        entries = arrayList;
        callback = resizeOptionCallback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChatListEntryController controller = (ChatListEntryController) target;
                // Scans entries in order. The first entry whose file transfer is loaded in the
                // media player switches the whole collection to the playback-aware delete with
                // that entry's history id, and the method returns, skipping deleteEntries.
                for (HistoryEntry entry : (List<HistoryEntry>) entries) {

                    // Every entry must carry EnrichedCallingPostCallFT data, or this cast fails.
                    EnrichedCallingPostCallFT ft = (EnrichedCallingPostCallFT) ((HistoryEntryData) entry).getData();

                    if (ft.getFileTransfer() != null) {
                        // An entry whose audio file is currently loaded in the media player is handled separately
                        if (((MediaPlayerManager) ServiceLocator4.get())
                                .isAudioFileInMediaPlayer(ft.getFileTransfer().getId())) {
                            controller.deleteEntriesWithPlayback((List) collection, entry.getHistoryId(),
                                    (HistoryAPI.DeleteHistoryCallback) callback);
                            return;
                        }
                    }
                }
                // Reached only when no entry's audio is in the player, including when entries is
                // empty.
                ChatListEntryController.deleteEntries(
                        (HistoryAPI.DeleteHistoryCallback) callback, (List) collection);
                break;
            }
            // Any mode other than 0 takes the share path.
            default: {
                ShareWithActionActivity activity = (ShareWithActionActivity) target;
                activity.hideLoading();
                FileOperationHelper.showResizeOptionDialog(
                        activity,
                        (Set) collection,
                        entries,
                        (ResizeCallback) callback
                );
                break;
            }
        }
    }
}
