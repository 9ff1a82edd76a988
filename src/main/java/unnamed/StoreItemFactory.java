package unnamed;

import androidx.annotation.NonNull;

/**
 * Builds store list rows from the app's data.
 */
public final class StoreItemFactory {

    private StoreItemFactory() {
    }

    /**
     * The chatbot row: name as title, the bot's short message as subtitle, its icon as avatar,
     * verified while the verification is active, and the given subscribe state.
     */
    @NonNull
    public static ChatbotItem createChatbotItem(@NonNull Chatbot chatbot, int subscribeState) {
        String serviceId = chatbot.getServiceId();
        return new ChatbotItem(serviceId, ChatbotUriConverter.INSTANCE.serviceIdToUri(serviceId), chatbot.getName(),
                chatbot.getShortMessage(), chatbot.getIcon(), chatbot.isVerifiedActive(), subscribeState);
    }
}
