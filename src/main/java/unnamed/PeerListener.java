/*
 * Reports which conversation a peer-bound component belongs to, and whether that conversation is a
 * group chat.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

public interface PeerListener {
    @NonNull
    ConversationId getConversationId();
    boolean isGroupChat();
}
