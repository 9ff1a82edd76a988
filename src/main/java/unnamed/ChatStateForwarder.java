/*
 * Forwards each GroupChatData result to the owning BroadcastChatFragment's UI thread, wrapped in a
 * ChatStateTask of kind 0.
 */
package unnamed;

public final class ChatStateForwarder implements ChatInfoListener {
    public final BroadcastChatFragment owner;

    public ChatStateForwarder(BroadcastChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(GroupChatData data) {
        owner.runOnUiThread(new ChatStateTask(0, owner, data));
    }
}
