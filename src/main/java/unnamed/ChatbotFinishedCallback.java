/*
 * Completion callback for a chatbot operation. Whatever the result code, it removes the chatbot's
 * entries from the manager's update-time and pending-request maps. It then requests the chatbot
 * info again with the original request type.
 */
package unnamed;

import com.dortatra.wcl.api.ChatbotAPI;

public final class ChatbotFinishedCallback implements ChatbotAPI.ChatbotOperationCallback {
    public final ChatbotsManagerImpl manager;
    public final String chatbotId;
    public final int requestType;

    public ChatbotFinishedCallback(ChatbotsManagerImpl manager, String chatbotId, int requestType) {
        this.manager = manager;
        this.chatbotId = chatbotId;
        this.requestType = requestType;
    }

    @Override
    public final void onChatbotOperationFinished(int result) {
        ChatbotsManagerImpl manager = this.manager;
        manager.updateTimestamps.remove(chatbotId);
        manager.pendingRequests.remove(chatbotId);
        manager.requestChatbotInfo(chatbotId, requestType, true, false);
    }
}
