package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.VCardItem;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * Incoming chatbot message holding a vCard: the vCard row fed by the chatbot file transfer of the
 * entry, which chatbotCardData keeps up to date. chatbotCardData must be set before binding.
 */
public final class ChatbotVCardView extends VCardItem implements FileTransferPresenter.FileTransferView {
    public FileTransferPresenter chatbotCardData;

    public ChatbotVCardView(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
    }

    @Override
    public void bindViewHolder(@NonNull ChatMessageVcardBaseBinding binding, int position) {
        // Subscribed before binding so updates raised while binding reach this row.
        chatbotCardData.subscribeEvents(this);
        super.bindViewHolder(binding, position);
    }

    @Override
    public void onRecycle(boolean permissionRevoked) {
        super.onRecycle(permissionRevoked);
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
