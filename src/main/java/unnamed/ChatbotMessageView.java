/*
 * Incoming chat item that shows a chatbot message as text without avatar or sender name. The peer,
 * timestamp and bot service id come from the ChatbotMessage inside historyEntry, while
 * getChatMessage reads a separate content entry. A message-update subscription for the chat uri is
 * opened on bind and closed on recycle; matching updates and chatbot changes are posted to the UI
 * thread as ChatMessageUpdateTask and ChatbotChangeTask.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.TextIncomingMessageItem;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotMessageView extends TextIncomingMessageItem
        implements TransferListener, ConversationAPI.EventMessageUpdatedCallback {

    /**
     * Non-null while subscribed to message updates; the null check in bindView keeps repeated
     * binds from stacking subscriptions.
     */
    public EventSubscription messageSubscription;

    public ChatbotMessageView(@NonNull Context context, @NonNull BaseChatFragment fragment,
                              @NonNull HistoryEntry entry) {
        super(context, fragment, entry);
    }

    @Override
    public final int getLayoutResId() {
        return 104;
    }

    @Override
    public final void onRecycle(boolean isBeingRecycled) {
        super.onRecycle(isBeingRecycled);
        ServiceFeatures.isChatbotMsgTechEnabled();
        RxUtils.unsubscribe(this.messageSubscription);
        // Clearing it lets the next bindView subscribe again after the view is reused.
        this.messageSubscription = null;
    }

    @NonNull
    @Override
    public final URI createUri() {
        // historyEntry must be a HistoryEntryData holding a ChatbotMessage, otherwise the casts
        // throw ClassCastException.
        ChatbotMessage chatbotMessage = (ChatbotMessage) ((HistoryEntryData) this.historyEntry).getData();
        return chatbotMessage.getPeer();
    }

    /**
     * Return true if tap to preview is allowed
     *
     * @return tap to preview flag
     */
    @Override
    public final boolean isTapToPreviewAllowed() {
        return TechUtils.isSupportedTech(getChatMessage().getTech());
    }

    @UiThread
    @Override
    public final void bindAvatarAndName(@NonNull ImageView avatarImageView,
                                     @NonNull ChatMessageBalloonView balloonView,
                                     @NonNull FontTextView balloonTextView) {
        ServiceFeatures.isChatbotMsgTechEnabled();
        // Both are hidden for every chatbot message; nothing else about the balloon changes here.
        avatarImageView.setVisibility(View.GONE);
        balloonTextView.setVisibility(View.GONE);
    }

    @Override
    public final void bindView(@NonNull ChatMessageTextIncomingBinding binding, int itemPosition) {
        super.bindView(binding, itemPosition);
        ServiceFeatures.isChatbotMsgTechEnabled();
        if (this.messageSubscription == null) {
            this.messageSubscription = PreferenceResetTask.conversationApi()
                    .subscribeFilteredEventMessageUpdated(this, chatContext.chatUri);
        }
    }

    @Override
    public final void onEventMessageUpdated(ChatMessage chatMessage) {
        ChatMessage m = this.getChatMessage();
        // The subscription filters only by chat uri, so updates for other messages in the same
        // chat are dropped here.
        if (chatMessage.getId() != m.getId()) return;
        chatContext.runOnUiThread(new ChatMessageUpdateTask(3, this, chatMessage));
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String serviceId, int processStatus, boolean result) {

    }
    /**
     * Chatbot update event handler for this item
     *
     * @param chatbot
     *            updated chatbot
     */
    @Override
    public final void onTransferError(@NonNull Chatbot chatbot) {
        ChatbotMessage chatbotMessage = (ChatbotMessage) ((HistoryEntryData) this.historyEntry).getData();
        String serviceId = ChatbotUriConverter.uriToServiceId(chatbotMessage.getBotUri());
        // Events for a bot other than this message's bot are logged and ignored.
        if (!chatbot.getServiceId().equals(serviceId)) {
            UiLog.debug(this.logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
            return;
        }
        chatContext.runOnUiThread(
                new ChatbotChangeTask(1, this, chatbot));
    }

    @NonNull
    @Override
    public final String formatChatTimestamp(@NonNull final ChatMessage message) {
        // The timestamp is taken from the entry's ChatbotMessage, not from the message argument.
        return BaseChatMessage.formatChatbotTimestamp((ChatbotMessage) ((HistoryEntryData) historyEntry).getData());
    }

    @NonNull
    @Override
    public final ChatMessage getChatMessage() {
        // Resolves the chatbot content entry first, so the returned message may come from an entry
        // other than historyEntry.
        HistoryEntry entry = HistoryEntryUtils.getChatbotContentEntry(this.historyEntry);
        HistoryEntryData entryData = (HistoryEntryData) entry;
        return (ChatMessage) entryData.getData();
    }

}
