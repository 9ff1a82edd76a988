/*
 * Callback run on a worker thread with each changed, non-null chatbot.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface ChatbotChangeListener {
    @WorkerThread
    void onChatbotChanged(@NonNull Chatbot chatbot);
}
