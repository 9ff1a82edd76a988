package unnamed;

import com.lanretix.android.cmail.chats.revoke.RevokeManager;

import java.util.List;

public final class RevokeFetchTask implements Runnable {
    public final MessageRevoker presenter;
    public final RevokeCallbacks.OnCompleteCallback callback;
    public final List messageIds;
    public final List attachmentIds;
    public final List fileIds;

    public RevokeFetchTask(MessageRevoker presenter, PendingRevokeCallback callback, List messageIds, List attachmentIds, List fileIds) {
        this.presenter = presenter;
        this.callback = callback;
        this.messageIds = messageIds;
        this.attachmentIds = attachmentIds;
        this.fileIds = fileIds;
    }

    @Override
    public final void run() {
        MessageRevoker presenter = this.presenter;
        RevokeService instance = RevokeManager.getInstance();
        RevokeCompletionHandler handler = new RevokeCompletionHandler(presenter, callback);
        // The false flag and the handler go to the service together; the handler reports
        // completion through the given callback.
        instance.revoke(presenter.chatId, this.messageIds, attachmentIds, fileIds, false, handler);
    }
}
