package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

/**
 * Tells which conversations are pinned, so that they can be ordered first.
 */
public interface CallGroupListener {
    boolean containsPinnedConversation(@NonNull ConversationId conversationId);
}
