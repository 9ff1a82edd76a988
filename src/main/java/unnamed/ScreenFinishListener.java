package unnamed;

import com.dortatra.wcl.URI;

/**
 * Transfer listener that ignores completion and only reacts to cancellation.
 */
public final class ScreenFinishListener implements ChatMuteStateListener {

    public final GroupChatMuteSetting setting;
    public final ResultForwardingFragment fragment;

    public ScreenFinishListener(GroupChatMuteSetting setting, ResultForwardingFragment fragment) {
        this.setting = setting;
        this.fragment = fragment;
    }

    @Override
    public final void onTransferFinished(URI uri, boolean success) {
    }

    @Override
    public final void onCancelled() {
        ResultForwardingFragment fragment = this.fragment;
        // The group chats' mute state changed (ChatMuteManager.notifyGroupChatsStateChanged): the
        // setting rebuilds its options and redraws, on the fragment's UI thread.
        fragment.runOnUiThread(() -> setting.refresh(fragment));
    }
}
