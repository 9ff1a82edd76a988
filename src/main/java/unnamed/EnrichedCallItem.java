package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * Media exchange item of the file of an enriched call composer (history entry type 0x10000, view
 * type 13; the preview shows it with the call composer menu).
 */
public final class EnrichedCallItem extends MediaExchangeBaseItem {

    /**
     * True when the composer carried at most one attribute (file, importance, subject, location),
     * i.e. it was no more than a file sent with the call.
     */
    public boolean plainFileTransfer;

    public EnrichedCallItem(HistoryEntry historyEntry, String caption, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, fileTransferInfo);
    }

    @Override
    public final int getViewType() {
        return 13;
    }
}
