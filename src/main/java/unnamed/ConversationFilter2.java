package unnamed;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

/**
 * Used to filter conversations.
 */
public interface ConversationFilter2 {

    /**
     * Check if the conversation id matches the filtering rules.
     *
     * @param conversationId The conversation id.
     * @return True if the conversation match the filter rule, false otherwise.
     */
    @AnyThread
    boolean matches(@NonNull ConversationId conversationId);
}
