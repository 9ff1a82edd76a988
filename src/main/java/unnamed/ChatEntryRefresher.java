/*
 * Finds the adapter position of the entry's chat message by id, using the fixed type 1. It updates
 * the message at that position from the entry and relinks it there. Nothing happens when the
 * fragment has no adapter.
 */
package unnamed;

/**
 * The {@link Runnable} that refreshes the current message entry.
 */
public final class ChatEntryRefresher implements Runnable {

    public final BaseChatFragment activity;

    /**
     * Always 1, set by the only constructor. It is passed to findPosition together with the
     * message id.
     */
    public final int type;

    public final UiChatMessage entry;

    public ChatEntryRefresher(final BaseChatFragment activity, final UiChatMessage entry) {
        this.activity = activity;
        this.type = 1;
        this.entry = entry;
    }

    @Override
    public void run() {
        final var activity = this.activity;
        final var messageAdapter = activity.messageAdapter;
        if (messageAdapter != null) {
            var message = entry;
            int i = messageAdapter.findPosition(type, message.chatMessage.getId());
            var chatMessage = activity.messageAdapter.getMessageAt(i);

            // If no message is found at that position, nothing is updated or relinked.
            if (chatMessage != null) {
                chatMessage.updateFromMessage(message);
                activity.relinkMessages(i, chatMessage);
            }
        }
    }
}
