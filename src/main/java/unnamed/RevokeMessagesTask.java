/*
 * Runnable that revokes the selected messages in the owner's target chat through the RevokeManager
 * singleton. It reports completion through a RevokeEntriesCallback built from the owner and the
 * given callback.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.List;

public final class RevokeMessagesTask implements Runnable {
    public final MessageRevoker owner;
    public final RevokeState.OnCompleteCallback callback;
    public final List selectedItems;
    public final List selectedIds;
    public final List selectedMessages;

    public RevokeMessagesTask(MessageRevoker messageRevokeManager, RevokeState.OnCompleteCallback callback, List selectedItems, List selectedIds, List selectedMessages) {
        this.owner = messageRevokeManager;
        this.callback = callback;
        this.selectedItems = selectedItems;
        this.selectedIds = selectedIds;
        this.selectedMessages = selectedMessages;
    }

    @Override
    public final void run() {
        // The three lists are passed by reference and not copied here, so changes made to them
        // before run executes are seen.
        RevokeManager.getInstance().revokeSingleChat(this.owner.target,
                this.selectedItems,
                this.selectedIds,
                this.selectedMessages,
                false,
                new RevokeEntriesCallback(this.owner, this.callback));
    }
}
