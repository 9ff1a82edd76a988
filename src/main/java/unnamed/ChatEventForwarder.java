/*
 * Receives an avatar result and passes the drawable to the group chat fragment on its UI thread,
 * wrapped in a TaskRunnable23 built with code 5. The boolean flag is ignored.
 */
package unnamed;

public final class ChatEventForwarder implements AvatarCallback {
    public final GroupChatFragment object;

    public ChatEventForwarder(GroupChatFragment groupChatFragment) {
        this.object = groupChatFragment;
    }

    @Override
    public final void onResult(OverlayDrawable overlayDrawable, boolean z) {
        GroupChatFragment groupChatFragment = this.object;
        groupChatFragment.getClass();
        groupChatFragment.runOnUiThread(new TaskRunnable23(5, groupChatFragment, overlayDrawable));
    }
}
