/*
 * Adapts a BroadcastStartListener to ChatInfoListener: each onResult call, including one with null
 * chat data, is passed straight to the wrapped target.
 */
package unnamed;

public final class DelegatingListener implements ChatInfoListener {
    public final BroadcastStartListener target;

    public DelegatingListener(BroadcastStartListener target) {
        this.target = target;
    }

    @Override // unnamed.ChatInfoListener
    public final void onResult(GroupChatData chatInfo) {
        this.target.onResult(chatInfo);
        if (chatInfo != null) {
            SingletonHolder.getInstance().getClass();
        }
    }
}
