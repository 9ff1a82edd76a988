package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Listener of the chatbot information requests.
 */
public interface ChatbotApiListener {

    /**
     * @param key        service id of the chatbot
     * @param chatbot    the chatbot information
     * @param etag       entity tag of the response
     * @param expiration time in milliseconds when the information expires
     */
    @WorkerThread
    void onChatbotRequestSuccess(@NonNull String key, @NonNull Chatbot chatbot, @NonNull String etag, long expiration);

    /**
     * The server answered that the chatbot information has not changed.
     */
    @WorkerThread
    void onChatbotRequestSuccessWithNotModified(@NonNull String key, @NonNull String etag, long expiration);

    /**
     * @param failedAttempt number of attempts that failed
     * @param userRequest   whether the user asked for the information
     */
    @WorkerThread
    void onChatbotRequestFailed(@NonNull String key, int reason, @NonNull String etag, long expiration,
                                int failedAttempt, boolean userRequest);
}
