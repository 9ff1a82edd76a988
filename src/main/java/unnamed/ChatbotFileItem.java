/*
 * Media-exchange list item with view type 1. It hands its history entry, formatted timestamp and
 * transfer info straight to the base item.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

public final class ChatbotFileItem extends MediaExchangeBaseItem
{
    public HistoryEntry historyEntry;

    @Override
    public final int getViewType() {
        return 1;
    }

    public ChatbotFileItem(HistoryEntry historyEntry, String humanReadableTimestamp, FileTransferInfo fileTransferInfo) {
        super(historyEntry, humanReadableTimestamp, fileTransferInfo);
    }
}
