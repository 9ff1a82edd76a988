package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A page of chatbots kept by the chatbot API, with the time it was received; entries older than
 * the configured TTL are dropped.
 */
public final class CachedResult {
    @NonNull
    private final List<Chatbot> chatbots;
    private final long timestamp;

    public CachedResult(@NonNull List<Chatbot> chatbots, long timestamp) {
        this.chatbots = chatbots;
        this.timestamp = timestamp;
    }

    @NonNull
    public List<Chatbot> getChatbots() {
        return chatbots;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
