package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Answer of the unblock dialog that a quick action of a one-to-one chat asks for when the peer is
 * blocked. The quick action itself is not kept: once the peer is unblocked the chat follows the
 * new state through its blacklist tracking and the user picks the action again, so the answer is
 * only logged, as UriResultCallback does for the other unblock question of the chat.
 */
public final class QuickActionUnblockListener implements BlackListListener {
    public final SingleChatFragment fragment;

    public QuickActionUnblockListener(@NonNull SingleChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean unblocked) {
        LogHelper.debug(unblocked, "peer unblock success=", fragment.logTag, "onItemClick.showBlockedServiceDialog");
    }
}
