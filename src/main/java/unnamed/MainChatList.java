package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ConversationId;

/**
 * The app's main chat list (ChatListManager.getMainChatList()).
 */
public interface MainChatList {

    /** Unread entries of the conversation in the list; 0 when it has none. */
    int getUnreadCount(@NonNull ConversationId id);
}
