package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageFileTransferIncoming;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * Incoming chatbot message holding a file: the incoming file row fed by the chatbot file transfer of the
 * entry, which chatbotCardData keeps up to date. chatbotCardData must be set before binding.
 */
public final class ChatbotFileTransferView extends ChatMessageFileTransferIncoming implements FileTransferPresenter.FileTransferView {
    public FileTransferPresenter chatbotCardData;

    public ChatbotFileTransferView(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // Subscribed before binding so updates raised while binding reach this row.
        chatbotCardData.subscribeEvents(this);
        super.bindViewHolder(binding, position);
    }

    @Override
    public void onRecycle(boolean selfUnbind) {
        super.onRecycle(selfUnbind);
        chatbotCardData.unsubscribeEvents();
    }

    @NonNull
    @Override
    public FileTransferInfo getFileTransferInfo() {
        return chatbotCardData.getFileTransferInfo();
    }

    @Override
    public void onFileTransferReady() {
        redraw();
    }

    @Override
    public void onChatbotChanged(@NonNull Chatbot chatbot) {
        redraw();
    }

    /**
     * Redraws the row on the UI thread (presenter callbacks come from worker threads).
     */
    private void redraw() {
        final BaseChatFragment fragment = chatContext;
        fragment.runOnUiThread(() -> {
            final int index = fragment.messageAdapter.getPosition(historyEntry.getHistoryId());
            if (index >= 0) {
                fragment.messageAdapter.refreshItem(index);
            }
        });
    }
}
