package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

/**
 * Listener of the chatbot lists of a label (new, top, recommended ...) requested from the chatbot
 * directory.
 */
public interface ChatbotListListener {

    /**
     * @param items  the chatbots of this page
     * @param label  the label that was requested
     * @param offset where this page starts; 0 for the first page
     */
    @WorkerThread
    void onListItemsReceived(@NonNull List<Chatbot> items, @NonNull String label, int offset);

    /**
     * @param label  the label that was requested
     * @param reason why the request failed
     */
    @WorkerThread
    void onListRequestFailed(@NonNull String label, int reason);
}
