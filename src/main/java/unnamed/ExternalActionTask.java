package unnamed;

import android.os.Bundle;

/**
 * Runs a chat's external action (an intent action handed to the chat, e.g. share a location or a
 * file) after the current message of the looper, posted by handleExternalAction. A fragment that
 * is no longer added by then ignores it.
 */
public final class ExternalActionTask implements Runnable {
    public final BaseChatFragment fragment;
    public final Bundle bundle;
    public final String action;

    public ExternalActionTask(BaseChatFragment fragment, Bundle bundle, String action) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.action = action;
    }

    @Override
    public void run() {
        if (fragment instanceof SingleChatFragment) {
            // Checks isAdded itself and routes location actions to the location controller.
            SingleChatFragment.dispatchExternalAction((SingleChatFragment) fragment, bundle, action);
        } else if (fragment instanceof GroupMmsChatFragment && fragment.isAdded()) {
            ((GroupMmsChatFragment) fragment).superHandleExternalAction(bundle, action);
        }
    }
}
