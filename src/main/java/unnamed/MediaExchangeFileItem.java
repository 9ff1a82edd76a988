package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Media exchange item of any other file sent in a chat or as the single part of an MMS (view
 * type 0, generic layout; the chatbot counterpart is ChatbotFileItem, type 1).
 */
public final class MediaExchangeFileItem extends MediaExchangeBaseItem {

    public MediaExchangeFileItem(HistoryEntry historyEntry, String caption, boolean incoming, boolean mms, FileStorePath filePath, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, incoming, mms, filePath, fileTransferInfo);
    }

    public MediaExchangeFileItem(HistoryEntry historyEntry, String caption, FileTransferInfo fileTransferInfo) {
        super(historyEntry, caption, fileTransferInfo);
    }

    @Override
    public final int getViewType() {
        return 0;
    }
}
