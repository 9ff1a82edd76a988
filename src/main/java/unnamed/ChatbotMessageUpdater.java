/*
 * Refreshes the list row of a chatbot message after that message is updated. It finds the row's
 * position in the fragment's adapter by a fixed type and the message id. If the row's message has
 * suggestions of its own, the fragment's pending botSuggestions are cleared. The row's history
 * entry is then replaced by one wrapping the new message, and the adapter redraws that row.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryEntryData;

/**
 * Update Chatbot message when a message is updated
 */
public final class ChatbotMessageUpdater implements Runnable {
    public final ChatbotChatFragment             chatbotFragment;
    public final int mType;
    public final ChatbotMessage chatbotMessage;

    public ChatbotMessageUpdater(ChatbotChatFragment chatbotFragment, ChatbotMessage chatMessage) {
        this.chatbotFragment = chatbotFragment;
        this.mType = 256;
        this.chatbotMessage = chatMessage;
    }


    @Override
    public final void run() {
        final MessageAdapter adapter = chatbotFragment.messageAdapter;
        // With no adapter there are no rows to refresh, so the update is dropped.
        if (adapter == null) {
            return;
        }

        // simply refresh the view
        final int id = chatbotMessage.getId();
        // mType is fixed by the constructor, so the lookup depends only on the message id.
        final int position = adapter.findPosition(mType, id);
        final BaseChatMessage baseChatMessage = chatbotFragment.messageAdapter.getMessageAt(position);
        if (baseChatMessage != null) {
            // clear the pending bot suggestions when the item's message has suggestions of its own
            ChatbotMessage message = (ChatbotMessage) ((HistoryEntryData) baseChatMessage.historyEntry).getData();
            // The suggestions are read for the row's current message, before its entry is replaced
            // below. botSuggestions is cleared only when that list is non-empty and the fragment
            // actually holds pending suggestions.
            if (!ListUtils2.isNullOrEmpty(
                    ChatbotChatMessageCache.getInstance().getSuggestions(message)) &&
                !TextUtils.isEmpty(chatbotFragment.botSuggestions)) {
                chatbotFragment.botSuggestions = null;
            }

            // The new entry is built from the old one plus the updated message, and the redraw of
            // that position happens only after the entry is swapped.
            baseChatMessage.setHistoryEntry(new HistoryEntryDataImpl<>(baseChatMessage.historyEntry, chatbotMessage));
            chatbotFragment.messageAdapter.refreshItem(position);
        }
    }
}
