package unnamed;

import androidx.annotation.NonNull;

/**
 * Fills a chat list row once the chatbot it shows has been loaded: the row then shows the
 * chatbot's name as sender in front of the message text, as it does at once for a chatbot whose
 * details are already known. Until then the row keeps the handle it was given when the request
 * was made.
 */
public final class ChatListChatbotLoadCallback implements PendingChatbotCallback {
    public final ChatListEntrySingle entry;
    public final ChatListItemBinding binding;
    public final String text;

    public ChatListChatbotLoadCallback(@NonNull ChatListEntrySingle entry, @NonNull ChatListItemBinding binding,
            @NonNull String text) {
        this.entry = entry;
        this.binding = binding;
        this.text = text;
    }

    @Override
    public void onGetChatbotInformationFailed(@NonNull String serviceId, int errorCode) {
        // The row keeps showing the handle set before the request.
        UiLog.debug("ChatListEntrySingle", "requestChatbot.onGetChatbotInformationFailed",
                "serviceId=" + serviceId + "; errorCode=" + errorCode);
    }

    @Override
    public void onGetChatbotInformationSuccess(@NonNull Chatbot chatbot) {
        BaseChatListFragment fragment = entry.fragment;
        // A row whose list is gone has nothing to update.
        if (fragment == null) {
            return;
        }
        String senderName = ChatbotsUtils.getChatbotDisplayName(chatbot.getServiceId());
        fragment.runOnUiThread(new ActionRunnable19(entry, binding, senderName, ChatbotsUtils.checkChatbotId(text), 0));
    }
}
