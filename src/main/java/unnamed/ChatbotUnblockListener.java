package unnamed;

import com.dortatra.wcl.URI;

/**
 * After the unblock finishes, sends the serialized subscribe message to the chatbot; if the
 * unblock fails, the failure is only logged.
 */
public final class ChatbotUnblockListener implements BlackListListener {
    public ChatbotUnblockListener(ChatbotsManagerImpl manager, PairParcelable chatbot, String chatbotId) {
        this.manager = manager;
        this.chatbot = chatbot;
        this.chatbotId = chatbotId;
    }

    @Override
    public final void onBlacklistUpdated(URI uri, boolean success) {
        if (success) {
            manager.getClass();
            String serialized = ChatbotMessageFactory.serialize(chatbot);
            ChatbotsUtils.sendMessageToChatbot(new ChatbotSubscribeCallback(manager, chatbotId), ChatbotUriConverter.serviceIdToUri(chatbotId), serialized, MediaTypeUtils.getContentType(), true);
        } else {
            manager.getClass();
            UiLog.error("ChatbotsManagerImpl", "subscribeChatbot.unblock", "Failed to unblock chatbot");
        }
    }

    public final ChatbotsManagerImpl manager;
    public final PairParcelable chatbot;
    public final String chatbotId;
}
