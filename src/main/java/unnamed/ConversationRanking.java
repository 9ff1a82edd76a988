package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

/**
 * Rank of a conversation for ordering lists; a rank above zero marks a conversation that sorts
 * ahead of the unranked ones.
 */
public interface ConversationRanking {
    int getRank(@NonNull ConversationId conversationId);
}
