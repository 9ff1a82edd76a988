package unnamed;

/**
 * A chat list that chat list controllers read their entries from; ManagedChatList is the one
 * implementation, and no caller needs more of it than the type.
 */
public interface ChatListSource {
}
