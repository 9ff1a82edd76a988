/*
 * Posts a notification for an incoming chatbot message once a display name for the sender is
 * known. Both callbacks pick a name and pass it to sendNotification: the chatbot's name or address
 * on success, or a handle taken from the contact URI on failure. sendNotification loads the
 * history entry that matches the message, builds preview text and finds a media history id. For a
 * group chat peer it passes all of these to the group chat info cache. Otherwise it builds and
 * posts a ChatbotNotification directly.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;

public final class ChatbotNotifier implements PendingChatbotCallback
{

    public final ChatbotMessage chatbotMessage;
    /**
     * May be null; silent-notification handling is only applied when a listener is set, and the
     * group path receives it as it is.
     */
    public final NotificationHandler listener;
    public final boolean notifyEnabled;

    public ChatbotNotifier(@Nullable NotificationHandler listener, @NonNull ChatbotMessage chatbotMessage, boolean notifyEnabled)
    {
        this.chatbotMessage = chatbotMessage;
        this.listener = listener;
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void onGetChatbotInformationFailed(@NonNull String contactURI, int usernameErrorResUd)
    {
        // Without chatbot details, the shown name comes from the handle of the contact URI.
        String name = ChatbotsUtils.getUsernameHandle(contactURI);
        sendNotification(name);
    }

    @Override
    public void onGetChatbotInformationSuccess(@NonNull Chatbot initResult)
    {
        String name = ChatbotsUtils.getChatbotNameOrAddress(initResult);
        sendNotification(name);
    }

    public void sendNotification(String userName)
    {
        final boolean isGroup = GroupChatUtils.isGroupChatURI(this.chatbotMessage.getPeer());

        // The entry for the message is loaded first, then the entry whose id matches the message
        // content is searched among its enriched entries.
        final HistoryEntry dummy = HistoryEntryUtils.loadChatbotEntryWithContent(this.chatbotMessage);
        final HistoryEntry entry = HistoryEntryUtils.findEntryById(chatbotMessage.getContent(), dummy.getEnrichedEntries());

        String text = NotificationUtils.buildHistoryEntryText(entry, userName, "", isGroup);
        HistoryID historyId = ChatbotsManager.findMediaHistoryId(this.chatbotMessage, entry);
        // Group chats need the group info first, so the callback builds the notification later
        // from the text, name, history id, listener and flag prepared here.
        if(GroupChatUtils.isGroupChatURI(this.chatbotMessage.getPeer())) {
            GroupChatInfoCache.getInstance().requestGroupChatInfo(this.chatbotMessage.getPeer(),
                    new GroupChatNotificationCallback(this.chatbotMessage, text, userName, historyId, this.listener, this.notifyEnabled));
        } else {
            // Only this one-to-one path swaps the preview for the generic no-preview string; the
            // group path receives the full text.
            if(!NotificationUtils.isMmsNotificationEnabled()) {
                text = COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text);
            }

            String notificationTicker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_chat_new_message, userName);
            Intent intent = NotificationUtils.getChatIntent(this.chatbotMessage.getPeer());
            // The notification id comes from a hash of the peer URI.
            ChatbotNotification notification = new ChatbotNotification(NotificationUtils.getUriHash(this.chatbotMessage.getPeer()),
                    this.chatbotMessage, historyId);
            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
            notification.setTicker(notificationTicker);
            notification.setText(text);
            notification.contentIntent = intent;
            notification.sound = NotificationUtils.getNotificationSoundType();
            notification.quickReplies = ChatbotsUtils.getChatbotMessageTexts(this.chatbotMessage);
            notification.setDisplayDelay(JunkDialogFactory.getDisplayDelay());

            // Actions are set up after every field above is filled in.
            ChatNotificationUtils.setupNotificationActions(notification);
            if(this.listener != null) {
                SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, this.listener);
            }
            // Posted under the bot URI, with notifyEnabled passed through.
            AppNotificationManager.createCallNotification(notification, this.chatbotMessage.getBotUri(), this.notifyEnabled);
        }
    }
}
