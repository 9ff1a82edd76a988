package unnamed;

import androidx.annotation.NonNull;

/**
 * Part of a chatbot chat screen that follows changes of the chatbot's information.
 */
public interface ChatbotChangedListener {

    void onChatbotChanged(@NonNull Chatbot chatbot);
}
