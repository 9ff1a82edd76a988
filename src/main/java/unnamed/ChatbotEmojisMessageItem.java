/*
 * Backs a chat list item for a chatbot emoji message, which shows neither avatar nor chatbot
 * title. The first bindViewHolder after creation or recycle subscribes to message-updated events
 * for the chat's URI, and onRecycle cancels that subscription. A matching update event, or a
 * transfer error for the same chatbot, is handed to the chat fragment's UI thread as a runnable.
 * The timestamp and the chat message both come from the item's history entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.chats.ui.messages.EmojiItem;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.api.ConversationAPI;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatbotEmojisMessageItem extends EmojiItem implements TransferListener, ConversationAPI.EventMessageUpdatedCallback{
    /**
     * Null means not subscribed. bindViewHolder creates the subscription only while it is null,
     * and onRecycle releases it.
     */
    public EventSubscription eventSubscription;

    public ChatbotEmojisMessageItem(final Context context, final BaseChatFragment chatContext, final HistoryEntry historyEntry) {
        super(context, chatContext, historyEntry);
    }

    @Override
    public final int getLayoutResId() {
        return 107;
    }

    @Override
    public final void onRecycle(final boolean isDeleted) {
        super.onRecycle(isDeleted);
        UiTrace.mark();

        RxUtils.unsubscribeConversation(eventSubscription);
        // Resetting to null lets the next bindViewHolder subscribe again after the item is reused.
        eventSubscription = null;
    }

    @NonNull
    @Override
    public final String formatChatTimestamp(@NonNull final ChatMessage message) {
        // The timestamp is taken from the ChatbotMessage held in this item's own history entry. A
        // history entry that is not a HistoryEntryData holding a ChatbotMessage throws
        // ClassCastException.
        return BaseChatMessage.formatChatbotTimestamp((ChatbotMessage) ((HistoryEntryData) historyEntry).getData());
    }

    @Override
    public final ChatMessage getChatMessage() {
        // Reads the chatbot content entry that HistoryEntryUtils extracts from the history entry,
        // not the entry itself. onEventMessageUpdated matches events against this message's id.
        return (ChatMessage) ((HistoryEntryData) HistoryEntryUtils.getChatbotContentEntry(this.historyEntry)).getData();
    }

    @Override
    public final void bindViewHolder(@NonNull MessageBalloonItemBinding viewDataBinding, int position) {
        super.bindViewHolder(viewDataBinding, position);
        UiTrace.mark();

        // Guarding on null stops repeated binds of the same item from stacking subscriptions. The
        // filter limits events to this chat's URI.
        if (eventSubscription == null) {
            eventSubscription = PreferenceResetTask.conversationApi().subscribeFilteredEventMessageUpdated(this, chatContext.chatUri);
        }
    }

    @Override
    public final void onEventMessageUpdated(final ChatMessage chatMessage) {
        // check if the message updated is this object
        final ChatMessage message = getChatMessage();
        // The subscription covers the whole chat, so updates for other messages in it arrive here
        // too and are dropped by this id comparison.
        if (chatMessage.getId() != message.getId()) {
            return;
        }

        // Work that touches the item's views is passed to the fragment's UI thread instead of
        // running on the callback's thread.
        chatContext.runOnUiThread(new ChatMessageUpdateRunnable(2, this, chatMessage));
    }

    @Override
    @UiThread
    public final void bindAvatarAndName(@NonNull final ImageView avatarImage,
                                     @NonNull final ChatMessageBalloonView balloonView,
                                     @NonNull final FontTextView chatbotTitle) {
        UiTrace.mark();
        // Both views are hidden for every message of this item kind, whatever the message holds.
        avatarImage.setVisibility(View.GONE);
        chatbotTitle.setVisibility(View.GONE);
    }

    @Override
    public final void onTransferStatusChanged(@NonNull final String id, int status, final boolean incrementalData) {
        // ignore
    }

    @Override
    public final void onTransferError(@NonNull final Chatbot chatbot) {
        ChatbotMessage message = (ChatbotMessage) ((HistoryEntryData) historyEntry).getData();
        ChatbotUriConverter uriConverter = ChatbotUriConverter.INSTANCE;
        // The bot URI of this item's message is converted to a service id, so it can be compared
        // with the chatbot reported by the error.
        String serviceId = ChatbotUriConverter.uriToServiceId(message.getBotUri());
        // Errors for a different chatbot are logged and ignored.
        if (!chatbot.getServiceId().equals(serviceId)) {
            UiLog.debug(logTag, "onChatbotChanged", "Not the same serviceId, discard event.");
            return;
        }

        // Only errors for this message's own chatbot reach the UI-thread runnable.
        chatContext.runOnUiThread(new TaskRunnable31(1, this, chatbot));
    }
}
