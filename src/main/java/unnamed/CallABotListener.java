package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Result of the search for chatbots that can be called ("call a bot").
 */
public interface CallABotListener {
    void onCallABotChatbots(@NonNull List<Chatbot> chatbots);

    void onCallABotFailed();
}
