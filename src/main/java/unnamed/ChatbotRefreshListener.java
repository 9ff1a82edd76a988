package unnamed;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the chatbot details screen: asks for the chatbot's information again as a
 * user request. The answer reaches the screen through its chatbot listeners (onChatbotChanged
 * refreshes the content, onTransferStatusChanged reports a failed download), so the spinner is
 * dismissed as soon as the request is on its way.
 */
public final class ChatbotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @NonNull
    private final ChatbotDetailsFragment fragment;

    public ChatbotRefreshListener(@NonNull ChatbotDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        final Chatbot chatbot = fragment.chatbot;
        if (chatbot != null) {
            ChatbotsUtils.refreshChatbot(chatbot.getServiceId(), true);
        }
        final SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
