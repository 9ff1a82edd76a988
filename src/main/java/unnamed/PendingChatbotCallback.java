package unnamed;

import androidx.annotation.NonNull;

/**
 * Waits for the details of one chatbot requested from the chatbot API: either the chatbot or the
 * failure reason (1 not available, 5 empty service id, ...).
 */
public interface PendingChatbotCallback {
    void onGetChatbotInformationFailed(@NonNull String serviceId, int errorCode);

    void onGetChatbotInformationSuccess(@NonNull Chatbot chatbot);
}
