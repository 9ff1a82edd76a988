/*
 * Refreshes one message in a chat adapter, following the constructor that built the runnable. Kind
 * 0 finds a chatbot message by type 1 and the chat message id, updates it and refreshes its row.
 * Kind 1 finds a single chat message by the given type and the file transfer id, updates its file
 * history and relinks it. A missing adapter or message ends the run silently.
 */
package unnamed;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;

public final class MessageUpdateRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 from the chatbot constructor, 1 from the single chat
     * constructor.
     */
    public final int kind;
    public final int chatType;
    /**
     * Holds a UiChatMessage for kind 0 or a FileTransferInfo for kind 1, and run casts it to
     * match.
     */
    public final Object host;
    public final BaseChatFragment payload;

    public MessageUpdateRunnable(ChatbotChatFragment chatbotChatFragment, UiChatMessage uiChatMessage) {
        this.kind = 0;
        this.payload = chatbotChatFragment;
        this.chatType = 1;
        this.host = uiChatMessage;
    }

    public MessageUpdateRunnable(SingleChatFragment singleChatFragment, int i, FileTransferInfo fileTransferInfo) {
        this.kind = 1;
        this.payload = singleChatFragment;
        this.chatType = i;
        this.host = fileTransferInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ChatbotChatFragment chatbotChatFragment = (ChatbotChatFragment) this.payload;
                MessageAdapter messageAdapter = chatbotChatFragment.messageAdapter;
                // The adapter is read when the runnable executes, not at construction, so if it is
                // null at that moment the update is skipped.
                if (messageAdapter != null) {
                    UiChatMessage uiChatMessage = (UiChatMessage) this.host;
                    int position = messageAdapter.findPosition(this.chatType, uiChatMessage.chatMessage.getId());
                    BaseChatMessage message = chatbotChatFragment.messageAdapter.getMessageAt(position);
                    if (message != null) {
                        message.updateFromMessage(uiChatMessage);
                        chatbotChatFragment.messageAdapter.refreshItem(position);
                        return;
                    }
                    return;
                }
                return;
            default:
                SingleChatFragment singleChatFragment = (SingleChatFragment) this.payload;
                MessageAdapter messageAdapter2 = singleChatFragment.messageAdapter;
                if (messageAdapter2 != null) {
                    FileTransferInfo fileTransferInfo = (FileTransferInfo) this.host;
                    int position2 = messageAdapter2.findPosition(this.chatType, fileTransferInfo.getId());
                    BaseChatMessage message2 = singleChatFragment.messageAdapter.getMessageAt(position2);
                    if (message2 != null) {
                        message2.updateFileHistory(fileTransferInfo);
                        singleChatFragment.relinkMessages(position2, message2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
