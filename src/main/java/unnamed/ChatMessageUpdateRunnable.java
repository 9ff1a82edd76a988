package unnamed;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;

import java.util.List;

/**
 * Runnable whose action is chosen by kind; target and payload must match the types cast for that
 * kind. Posted to the UI thread by the chat balloons when a message event arrives.
 */
public final class ChatMessageUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ChatMessageUpdateRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 2: the message shown by a chatbot emoji balloon was updated. The balloon reads
            // its message from the chatbot content entry, so that entry is replaced by one carrying
            // the updated message, and the row is refreshed while it is still bound.
            case 2: {
                final ChatbotEmojisMessageItem item = (ChatbotEmojisMessageItem) target;
                final ChatMessage message = (ChatMessage) payload;
                final HistoryEntry historyEntry = item.historyEntry;
                final ChatbotMessage chatbotMessage = (ChatbotMessage) ((HistoryEntryData) historyEntry).getData();
                final HistoryID contentId = chatbotMessage.getContent();
                final List<HistoryEntry> relatedEntries = historyEntry.getEnrichedEntries();
                if (relatedEntries != null) {
                    for (int i = 0; i < relatedEntries.size(); i++) {
                        final HistoryEntry entry = relatedEntries.get(i);
                        if (entry.getHistoryId().equals(contentId)) {
                            relatedEntries.set(i, new HistoryEntryData<>(entry, message));
                            break;
                        }
                    }
                }
                if (item.binding != null) {
                    item.chatContext.messageAdapter.refreshItem(item.position);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
