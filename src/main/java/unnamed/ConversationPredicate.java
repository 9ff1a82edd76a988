/*
 * Single test deciding whether a given conversation ID is allowed.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.dortatra.wcl.ConversationId;

/**
 * Predicate on a conversation.
 */
public interface ConversationPredicate {
  boolean isAllowed(@NonNull ConversationId chatId);
}
