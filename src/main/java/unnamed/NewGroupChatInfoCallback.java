/*
 * Receives group chat info for the new group chat screen: a null result is only logged, and a real
 * one is handed to the fragment on its UI thread.
 */
package unnamed;

public final class NewGroupChatInfoCallback implements ChatInfoListener {

    public final NewGroupChatFragment host;

    public NewGroupChatInfoCallback(NewGroupChatFragment hostFragment) {
        this.host = hostFragment;
    }

    @Override
    public void onResult(GroupChatData result) {
        ResultForwardingFragment frag = host;
        if (result == null) {
            UiLog.error(frag.logTag, "loadGroupChatInfo.getGroupChatInfo", "Invalid group chat info!");
        } else {
            frag.runOnUiThread(new DispatchRunnable21(frag, result, 1));
        }
    }
}
