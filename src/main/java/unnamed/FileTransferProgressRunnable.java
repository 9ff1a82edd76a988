/*
 * Applies an updated file transfer state to the matching message in a group chat's adapter, then
 * relinks that message at its position. Nothing happens if the adapter is null or no message is
 * found at that position.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;

public final class FileTransferProgressRunnable implements Runnable
{
    public final GroupChatFragment fragment;
    public final int requestId;

    public final FileTransferInfo transferInfo;

    public FileTransferProgressRunnable(GroupChatFragment groupChatFragment, int i, FileTransferInfo fileTransferInfo) {
        this.fragment = groupChatFragment;
        this.requestId = i;
        this.transferInfo = fileTransferInfo;
    }

    @Override
    public final void run() {
        MessageAdapter messageAdapter = this.fragment.messageAdapter;
        if (messageAdapter != null) {
            FileTransferInfo fileTransferInfo = this.transferInfo;
            // The position is looked up from both the request id and the transfer's own id.
            int position = messageAdapter.findPosition(this.requestId, fileTransferInfo.getId());
            // Re-reads the adapter field rather than reusing the local checked above.
            BaseChatMessage message = this.fragment.messageAdapter.getMessageAt(position);
            if (message != null) {
                message.updateFileHistory(fileTransferInfo);
                this.fragment.relinkMessages(position, message);
            }
        }
    }
}
