/*
 * When a history entry's message content finishes loading, finds a file transfer waiting under
 * that entry id and hands it to FileTransferManager once. A failed load does nothing.
 */
package unnamed;

import androidx.collection.SparseArrayCompat;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;

import java.util.ArrayList;
import java.util.Date;

public final class FileTransferHistoryListener implements MmsCache.MmsCacheListener {

    @Override
    public void onMmsLoaded(HistoryID historyID, Date date, MmsContents data, boolean result) {
        if (!result) {
            FileSender sender = FileTransferManager.instance;
            return;
        }

        Object lock = FileTransferManager.notifiedLock;
        synchronized (lock) {
            SparseArrayCompat<FileTransferInfo> notifiedTransfers = FileTransferManager.notifiedTransfers;
            FileTransferInfo info = notifiedTransfers.get(historyID.getEntryId());
            if (info == null) {
                return;
            }

            MmsCache cache = MmsCache.getInstance();
            // If loadIfMissing returns false the entry stays in the map for a later callback.
            if (!cache.loadIfMissing(info)) {
                return;
            }

            // Removal happens before handling and inside notifiedLock, so a later callback for the
            // same id finds nothing and returns.
            notifiedTransfers.remove(historyID.getEntryId());
            FileTransferManager.handleFileTransferEvent(info, info.isDisplayed(), false, false,
                    false, null, new ArrayList<>(0));
        }
    }
}
