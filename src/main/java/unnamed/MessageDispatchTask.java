/*
 * Runnable that attaches a chatbot message to the chat row shown for the same message id. It finds
 * that row's adapter position, builds a new history entry from the row's current entry and the
 * chatbot message, and refreshes the row.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.ChatbotMessage;

public final class MessageDispatchTask implements Runnable {

    public final int maxCount = 256;
    public final BaseChatFragment host;
    public final ChatbotMessage message;

    public MessageDispatchTask(BaseChatFragment host, ChatbotMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        BaseChatFragment fragment = host;
        final MessageAdapter messageAdapter = fragment.messageAdapter;
        // With no adapter there is nothing to update, so the task ends here.
        if (messageAdapter != null) {
            final ChatbotMessage chatbotMessage = message;
            int messageId = chatbotMessage.getId();
            int position = messageAdapter.findPosition(maxCount, messageId);
            final BaseChatMessage chatMessage = fragment.messageAdapter.getMessageAt(position);
            // Nothing is updated if no message is found at the looked-up position.
            if (chatMessage != null) {
                chatMessage.setHistoryEntry(new HistoryEntryDataImpl<>(chatMessage.historyEntry, chatbotMessage));
                fragment.messageAdapter.refreshItem(position);
            }
        }
    }
}
