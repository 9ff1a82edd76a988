package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatbotMessage;
import com.dortatra.wcl.HistoryID;

/**
 * Group branch of {@link ChatbotNotifier}: once the group chat info has loaded, posts the chatbot
 * message as a group chat notification, the way the group location notification
 * ({@link LocationNotificationTask}) is posted.
 */
public final class GroupChatNotificationCallback implements ChatInfoListener {
    public final ChatbotMessage chatbotMessage;
    public final String text;
    public final String userName;
    public final HistoryID historyId;
    public final NotificationHandler listener;
    public final boolean notifyEnabled;

    public GroupChatNotificationCallback(@NonNull ChatbotMessage chatbotMessage, String text, String userName,
                                         HistoryID historyId, @Nullable NotificationHandler listener,
                                         boolean notifyEnabled) {
        this.chatbotMessage = chatbotMessage;
        this.text = text;
        this.userName = userName;
        this.historyId = historyId;
        this.listener = listener;
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void onResult(@Nullable GroupChatData chatInfo) {
        // Without chat info no notification is built at all.
        if (chatInfo == null) {
            UiLog.error("ChatbotNotifier", "sendNotification.getGroupChatInfo", "Invalid group chat info!");
            return;
        }
        UiLog.debug("ChatbotNotifier", "sendNotification.getGroupChatInfo", "GroupChat from=" + chatbotMessage.getBotUri());

        // When previews are disabled, a generic text replaces the message text.
        String notificationText = text;
        if (!NotificationUtils.isMmsNotificationEnabled()) {
            notificationText = COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text);
        }
        String notificationTicker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_chat_new_message, userName);
        Intent intent = NotificationUtils.getInCallIntent(chatInfo);

        GroupChatNotification notification = new GroupChatNotification(NotificationUtils.getUriHash(chatInfo.uri), chatInfo);
        notification.setText(notificationText);
        notification.setTicker(notificationTicker);
        // The sender of the message is the bot.
        notification.conversationUri = chatbotMessage.getBotUri();
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
        notification.contentIntent = intent;
        notification.sound = NotificationUtils.getNotificationSoundType();
        notification.quickReplies = ChatbotsUtils.getChatbotMessageTexts(chatbotMessage);
        notification.setDisplayDelay(JunkDialogFactory.getDisplayDelay());

        ChatNotificationUtils.setupNotificationActions(notification);
        // Silent handling applies only when a listener was given; its interceptor may take over
        // the notification.
        if (listener != null) {
            SilentNotificationHelper.applySilentNotification(COMLibApp.getContext(), notification, listener);
            ChatNotificationValidator validator = new ChatNotificationValidator(notification, chatbotMessage.getPeer());
            if (listener.interceptor.handleNotification(notification, validator)) {
                return;
            }
        }
        AppNotificationManager.createCallNotification(notification, chatbotMessage.getPeer(), notifyEnabled);
    }
}
