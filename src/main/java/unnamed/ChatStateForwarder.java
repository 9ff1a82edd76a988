package unnamed;

/**
 * Moves group chat changes onto the UI thread before the broadcast chat fragment applies them.
 */
public final class ChatStateForwarder implements GroupChatInfoRequestCallback {
    public final BroadcastChatFragment owner;

    public ChatStateForwarder(BroadcastChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GroupChatData data) {
        owner.runOnUiThread(new ChatStateTask(0, owner, data));
    }
}
