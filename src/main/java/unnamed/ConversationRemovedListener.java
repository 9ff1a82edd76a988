package unnamed;

/**
 * Observer of a chat list that is told when a conversation leaves the list.
 */
public interface ConversationRemovedListener {
    void onConversationRemoved();
}
