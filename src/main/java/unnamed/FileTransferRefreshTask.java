/*
 * Runnable carrying a fragment, a chat index and a transfer: it finds the adapter position
 * matching that index and the transfer's id, updates that message's file history and relinks it at
 * the same position.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;

/**
 * Applies a file transfer update to the matching chat message on the UI thread.
 */
public final class FileTransferRefreshTask implements Runnable {
    public final BaseChatFragment owner;
    public final int chatIndex;
    public final FileTransferInfo transferInfo;

    public FileTransferRefreshTask(BaseChatFragment owner, int i, FileTransferInfo fileTransferInfo) {
        this.owner = owner;
        this.chatIndex = i;
        this.transferInfo = fileTransferInfo;
    }

    @Override
    public final void run() {
        BaseChatFragment owner = this.owner;
        // With no adapter there is nothing to update, so the run ends.
        if (owner.messageAdapter == null) {
            return;
        }
        int transferId = this.transferInfo.getId();
        int index = owner.messageAdapter.findPosition(this.chatIndex, transferId);
        BaseChatMessage message = owner.messageAdapter.getMessageAt(index);
        // No message at that position drops the update.
        if (message == null) {
            return;
        }
        message.updateFileHistory(this.transferInfo);
        owner.relinkMessages(index, message);
    }
}
