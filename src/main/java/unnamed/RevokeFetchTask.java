/*
 * Asks the RevokeManager instance to revoke the given message, attachment and file ids in the
 * presenter's target single chat. A RevokeEntriesCallback, which wraps the presenter and the
 * completion callback, receives the outcome.
 */
package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.List;

public final class RevokeFetchTask implements Runnable {
    public final MessageRevoker presenter;
    public final RevokeState.OnCompleteCallback callback;
    public final List messageIds;
    public final List attachmentIds;
    public final List fileIds;

    public RevokeFetchTask(MessageRevoker presenter, RevokeState.OnCompleteCallback callback, List messageIds, List attachmentIds, List fileIds) {
        this.presenter = presenter;
        this.callback = callback;
        this.messageIds = messageIds;
        this.attachmentIds = attachmentIds;
        this.fileIds = fileIds;
    }

    @Override
    public final void run() {
        MessageRevoker presenter = this.presenter;
        ListenerSource instance = RevokeManager.getInstance();
        RevokeEntriesCallback handler = new RevokeEntriesCallback(presenter, callback);
        // The fourth argument is passed as false, and the lists are handed on as they were given.
        instance.revokeSingleChat(presenter.target, this.messageIds, attachmentIds, fileIds, false, handler);
    }
}
