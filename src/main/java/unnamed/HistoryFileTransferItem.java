/*
 * History list item for a file transfer entry, built from the entry, its header text and the
 * transfer info.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

public final class HistoryFileTransferItem extends HistoryItemBase {
    public HistoryEntry historyEntry;

    /**
     * The constant 11 sets this item's view type apart from other history items.
     */
    @Override
    public final int getViewType() {
        return 11;
    }

    public HistoryFileTransferItem(HistoryEntry historyEntry, String headerText, FileTransferInfo ftInfo) {
        super(historyEntry, headerText, ftInfo);
    }
}
