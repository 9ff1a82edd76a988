/*
 * Shows an incoming chatbot audio message with the avatar and date hidden. The file transfer
 * details come from a FileTransferPresenter and the timestamp comes from the chatbot message data.
 * The view subscribes to the presenter when its content is bound and unsubscribes on recycle, so
 * presenter must be set before bindContent runs. Presenter callbacks are handed to
 * chatContext.runOnUiThread as small tasks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.AudioIncomingMessageItem;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotAudioMessageView extends AudioIncomingMessageItem implements FileTransferPresenter.FileTransferView {
    public FileTransferPresenter presenter;

    @UiThread
    @Override
    public final void bindAvatarAndName(@NonNull ImageView avatarView, @NonNull ChatMessageBalloonView bubbleView, @NonNull FontTextView dateView) {
        ServiceFeatures.isChatbotMsgTechEnabled();
        avatarView.setVisibility(View.GONE);
        dateView.setVisibility(View.GONE);
    }


    public ChatbotAudioMessageView(Context context, BaseChatFragment callback, HistoryEntry historyEntry) {
        super(context, callback, historyEntry);
    }

    @Override
    public final void bindContent(@NonNull ChatMessageAudioIncomingBinding binding, int position) {
        // Subscription happens before the base binding, and onRecycle undoes it after the base
        // recycle, so the view stays subscribed for the whole time it is bound.
        presenter.subscribeEvents(this);
        super.bindContent(binding, position);
    }

    @Override
    public final void onRecycle(boolean animated) {
        super.onRecycle(animated);
        presenter.unsubscribeEvents();
    }


    @Override
    public final void onFileTransferReady() {
        chatContext.runOnUiThread(new UiTask(this, 4));
    }

    @Override
    public final void onChatbotChanged(@NonNull Chatbot chatbot) {
        chatContext.runOnUiThread(new DispatchRunnable27(5, this, chatbot));
    }

    @NonNull
    @Override
    public final String formatFileTimestamp(@NonNull FileTransferInfo info) {
        // The passed info is ignored; the time is taken from the chatbot message in the history
        // entry. The casts require the entry to be HistoryEntryData wrapping a ChatbotMessage.
        return BaseChatMessage.formatChatbotTimestamp((ChatbotMessage) ((HistoryEntryData) historyEntry).getData());
    }

    @Override
    public final FileTransferInfo getFileTransferInfo() {
        return presenter.getFileTransferInfo();
    }

    @Override
    public final int getLayoutResId() {
        return 109;
    }

}
