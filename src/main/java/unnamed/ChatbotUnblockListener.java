/*
 * Listener run after a request to unblock a chatbot. On success it builds the reply for the stored
 * chatbot pair and sends it to the chatbot's service URI as a bot suggestion response. On failure
 * it only logs an error. The URI passed in is not used.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class ChatbotUnblockListener implements BlackListListener {
    public ChatbotUnblockListener(ChatbotsManagerImpl manager, PairParcelable chatbot, String chatbotId) {
        this.manager = manager;
        this.chatbot = chatbot;
        this.chatbotId = chatbotId;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean success) {
        if (success) {
            manager.getClass();
            String serialized = ChatbotMessageFactory.buildMessageResponse(chatbot);
            ChatbotsUtils.sendMessageToChatbot(new ChatbotMessageCallback(manager, chatbotId), ChatbotUriConverter.serviceIdToUri(chatbotId), serialized, MediaTypeUtils.botSuggestionResponseType(), true);
        } else {
            manager.getClass();
            UiLog.error("ChatbotsManagerImpl", "subscribeChatbot.unblock", "Failed to unblock chatbot");
        }
    }

    public final ChatbotsManagerImpl manager;
    public final PairParcelable chatbot;
    public final String chatbotId;
}
