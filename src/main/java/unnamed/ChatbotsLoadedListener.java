package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Told once the chatbot API has filled its chatbot cache from the database (and restored the base
 * catalogue), so cached chatbots can be queried from then on. Register with
 * ChatbotApi.addChatbotsLoadedListener.
 */
public interface ChatbotsLoadedListener {

    /**
     * Called on the chatbot API's executor thread.
     */
    @WorkerThread
    void onChatbotsLoaded();
}
