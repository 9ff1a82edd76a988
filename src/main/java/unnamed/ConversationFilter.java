package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

/**
 * Predicate over conversation ids that says whether each one is accepted.
 */
public interface ConversationFilter {
    boolean accepts(@NonNull ConversationId conversationId);
}
