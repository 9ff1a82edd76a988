package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * File transfer chat item.
 */
public final class ChatbotImageItem extends MediaExchangeBaseItem {

    /**
     * History entry of this item.
     */
    public HistoryEntry historyEntry;

    /**
     * @return the view type of this item
     */
    @Override
    public final int getViewType() {
        // Every file transfer item reports view type 5.
        return 5;
    }

    /**
     * Constructs a {@code ChatbotImageItem}.
     *
     * @param historyEntry the history item to which the message is associated
     */
    public ChatbotImageItem(final HistoryEntry historyEntry, final String conversationId,
            final FileTransferInfo fileTransferInfo) {
        // All three arguments go to MediaExchangeBaseItem. The historyEntry field declared here is not assigned
        // by this constructor.
        super(historyEntry, conversationId, fileTransferInfo);
    }
}
