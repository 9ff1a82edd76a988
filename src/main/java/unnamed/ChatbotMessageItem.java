/*
 * Shows an incoming chatbot message row that keeps itself current while on screen. Binding
 * subscribes once to message-updated events for the chat URI and recycling drops the subscription;
 * updates for this row's message id and changes to this message's chatbot are posted to the UI
 * thread, where the Runnable classes apply them. The avatar and title are hidden, and the
 * timestamp comes from the chatbot message.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageYoutubeIncoming;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotMessageItem extends ChatMessageYoutubeIncoming implements TransferListener, ConversationAPI.EventMessageUpdatedCallback {

    public EventSubscription subscription;

    public ChatbotMessageItem(Context context, BaseChatFragment fragment, HistoryEntry historyEntry) {
        super(context, fragment, historyEntry);
    }

    @Override
    public final int getLayoutResId() {
        return 111;
    }

    @Override
    public final void onRecycle(boolean changingConfigurations) {
        // The subscription is dropped on detach so a detached row gets no more update events;
        // bindViewHolder makes a new one.
        super.onRecycle(changingConfigurations);
        ServiceFeatures.isChatbotMsgTechEnabled();
        RxUtils.unsubscribeConversation(subscription);
        subscription = null;
    }

    @Override
    public final ChatMessage getChatMessage() {
        // Reads the message from the chatbot content entry of the history entry, while the
        // timestamp and chatbot checks below read the history entry's own data as a
        // ChatbotMessage.
        return (ChatMessage) ((HistoryEntryData) HistoryEntryUtils.getChatbotContentEntry(historyEntry)).getData();
    }

    @Override
    public final void bindViewHolder(@NonNull ChatMessageYoutubeIncomingBinding viewBinding, int position) {
        super.bindViewHolder(viewBinding, position);
        ServiceFeatures.isChatbotMsgTechEnabled();
        // Checking for null keeps a rebind without an intervening recycle from opening a second
        // subscription.
        if (subscription == null) {
            subscription = PreferenceResetTask.conversationApi().subscribeFilteredEventMessageUpdated(this, chatContext.chatUri);
        }
    }

    @Override
    public final void onEventMessageUpdated(ChatMessage chatMessage) {
        ChatMessage currentMessage = getChatMessage();
        // The subscription is per chat, so updates for other messages in the same chat arrive here
        // too and are dropped by this id check.
        if (chatMessage.getId() == currentMessage.getId()) {
            chatContext.runOnUiThread(new TaskRunnable14(3, this, chatMessage));
        }
    }

    @UiThread
    @Override
    public final void bindAvatarAndName(@NonNull ImageView chatbotAvatar, @NonNull ChatMessageBalloonView balloonView, @NonNull FontTextView balloonTitleView) {
        ServiceFeatures.isChatbotMsgTechEnabled();
        chatbotAvatar.setVisibility(View.GONE);
        balloonTitleView.setVisibility(View.GONE);
    }

    @Override
    public final void onTransferError(@NonNull Chatbot chatbot) {
        Object data = ((HistoryEntryData) historyEntry).getData();
        ChatbotMessage chatbotMessage = (ChatbotMessage) data;
        // The chatbot's service id is compared with the one derived from the message's bot URI; a
        // change to any other chatbot is logged and ignored.
        String serviceId = ChatbotUriConverter.uriToServiceId(chatbotMessage.getBotUri());
        String id = chatbot.getServiceId();
        if (!id.equals(serviceId)) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
            return;
        }
        chatContext.runOnUiThread(new DispatchRunnable14(3, this, chatbot));
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String serviceId, int percent, boolean inTransfer) {
        // no op
    }

    @Override
    @NonNull
    public final String formatChatTimestamp(@NonNull ChatMessage chatMessage) {
        return BaseChatMessage.formatChatbotTimestamp((ChatbotMessage) ((HistoryEntryData) historyEntry).getData());
    }
}
