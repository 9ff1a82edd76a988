/*
 * Shows an incoming chatbot card as a sticker-style message whose file transfer state comes from a
 * FileTransferPresenter. Binding subscribes this view to the presenter's events, and recycling
 * unsubscribes it. Both presenter callbacks are posted to the chat fragment's UI thread instead of
 * touching views directly. The card's timestamp comes from the chatbot message in the view's
 * history entry.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.StickerIncomingMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotCardMessageView extends StickerIncomingMessage implements FileTransferPresenter.FileTransferView {
    /**
     * Must be assigned before bindStickerContent, onRecycle or getTransferInfo runs, because each
     * of them dereferences it without a null check.
     */
    public FileTransferPresenter presenter;

    public ChatbotCardMessageView(Context context, BaseChatFragment fragment, HistoryEntry entry) {
        super(context, fragment, entry);
    }

    @Override
    public final int getLayoutResId() {
        return 110;
    }

    @Override
    public final void onRecycle(boolean recycled) {
        super.onRecycle(recycled);

        presenter.unsubscribeEvents();
    }

    @Override
    @NonNull
    public final FileTransferInfo getTransferInfo() {
        // forwards call to FileTransferPresenter
        return presenter.getFileTransferInfo();
    }

    @Override
    public final void bindStickerContent(@NonNull ChatMessageStickerIncomingBinding viewHolder, int position) {
        // Pairs with the unsubscribe in onRecycle, so a recycled view stops receiving presenter
        // events.
        presenter.subscribeEvents(this);
        super.bindStickerContent(viewHolder, position);
    }

    @Override
    @UiThread
    public final void bindAvatarAndName(@NonNull ImageView avatar, @NonNull ChatMessageBalloonView messageBalloonView, @NonNull FontTextView name) {
        ServiceFeatures.isChatbotMsgTechEnabled();
        // Avatar and sender name are hidden for every card this view shows.
        avatar.setVisibility(8);
        name.setVisibility(8);
    }

    @Override // FileTransferPresenter.FileTransferView
    public final void onChatbotChanged(@NonNull Chatbot chatbot) {
        chatContext.runOnUiThread(new ActionRunnable17(2, this, chatbot));
    }

    @Override // FileTransferPresenter.FileTransferView
    public final void onFileTransferReady() {
        chatContext.runOnUiThread(new TaskRunnable22(this, 2));
    }

    @Override
    @NonNull
    public final String formatFileTimestamp(@NonNull FileTransferInfo info) {
        // The info argument is not read. The entry must be a HistoryEntryData holding a
        // ChatbotMessage, or the casts throw.
        return BaseChatMessage.formatChatbotTimestamp((ChatbotMessage) ((HistoryEntryData) historyEntry).getData());
    }

}
