package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * Chatbot video item: a video transfer shown with view type 9, keeping the original history
 * entry.
 */
public final class ChatbotVideoItem extends VideoTransferItem
{
    public HistoryEntry historyEntry;

    @Override
    public final int getViewType() {
        // Chatbot video: shares the video layout (8/9) in MediaExchangeAdapter.
        return 9;
    }

    public ChatbotVideoItem(HistoryEntry historyEntry, String title, FileTransferInfo fileTransferInfo)
    {
        super(historyEntry, title, fileTransferInfo);
    }

}
