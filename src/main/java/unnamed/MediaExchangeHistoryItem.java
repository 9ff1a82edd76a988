package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * A vCard that a chatbot sent, in the media exchange list: the contact item of the target entry,
 * keeping the chatbot entry it came with.
 */
public final class MediaExchangeHistoryItem extends ContactPreviewItem {

    public HistoryEntry historyEntry;

    public MediaExchangeHistoryItem(HistoryEntry entry, String senderName, FileTransferInfo info) {
        super(entry, senderName, info);
    }

    @Override
    public final int getViewType() {
        // The chatbot twin of the contact item's type 2.
        return 3;
    }
}
