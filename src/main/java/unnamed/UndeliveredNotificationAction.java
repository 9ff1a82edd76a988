package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.chats.ChatManager;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a yes-or-no answer and acts only on yes. It marks the peer's warning as ignored, then
 * builds a notification for the undelivered or failed chat message that opens the chat with that
 * peer. The notification goes first to the optional handler's interceptor, and the app
 * notification controller posts it only if the interceptor does not take it.
 */
public final class UndeliveredNotificationAction implements Function1<Boolean, Unit> {

    public final ChatMessage chatMessage;

    public final NotificationHandler notificationHolder;

    public UndeliveredNotificationAction(ChatMessage chatMessage, NotificationHandler notificationHolder) {
        this.chatMessage = chatMessage;
        this.notificationHolder = notificationHolder;
    }

    @Override
    public final Unit invoke(Boolean value) {
        Boolean confirmed = value;
        ChatManagerImpl chatManager = ChatManager.instance;
        // Unit is returned whichever way this goes, so the caller gets no sign of whether a
        // notification was posted.
        if (confirmed) {
            ConversationAPI conversationApi = PreferenceResetTask.conversationApi();
            conversationApi.ignoreWarning(this.chatMessage.getPeer());
            String logMessage = "show undelivered message notification. " + DebugStrings.chatMessageToString(this.chatMessage);
            UiLog.debug("ChatManager", "showUndeliveredMessageNotification", logMessage);
            URI peer = this.chatMessage.getPeer();
            this.chatMessage.getId();
            IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();
            boolean initialized = WmcApplication.initialized;
            Context context = COMLibApp.getContext();
            Intent intent = IntentCreator.INSTANCE.createChatIntentWithEntry(context, peer, 0, null, true);
            String title;
            String content;
            // A failed message uses the contact's display name as the title and the failed-message
            // text as the content; every other state gets the generic undelivered title and text.
            if (this.chatMessage.getState() == ChatMessage.State.STATE_FAILED) {
                ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
                params.peerUri = peer;
                String prefix = new ContactDisplayName().getDisplayName(params).toString();
                String formatString = COMLibApp.getContext().getString(R.string.chat_dialog_message_failed);
                title = prefix;
                content = formatString;
            } else {
                String normalTitle = COMLibApp.getContext().getString(R.string.chat_dialog_title_undelivered);
                String normalContent = COMLibApp.getContext().getString(R.string.chat_dialog_message_undelivered_generic);
                title = normalTitle;
                content = normalContent;
            }
            ChatMessageHistoryItem notificationItem = new ChatMessageHistoryItem(
                    NotificationUtils.getUriHash(peer), this.chatMessage);
            AttributeManager attributeManager = AttributeManager.INSTANCE;
            notificationItem.setSmallIconID(attributeManager.getResourceId(R.attr.applicationNotificationNewMessageIcon));
            notificationItem.setTicker(title);
            notificationItem.setText(content);
            notificationItem.contentIntent = intent;
            // If the peer's chat is the current one, the ticker still shows but the sound is
            // muted; otherwise sound and vibration play.
            if (ChatUtils.isCurrentChat(peer)) {
                notificationItem.sound = BaseNotification.NotificationSound.MUTE_WITH_TICKER;
            } else {
                notificationItem.sound = BaseNotification.NotificationSound.PLAY_SOUND_AND_VIBRATE;
            }
            // The validator wraps the same item and is passed to whichever path posts it.
            TimestampNotificationValidator validator = new TimestampNotificationValidator(notificationItem);
            NotificationHandler smartNotificationHolder = this.notificationHolder;
            // With a handler, silent-notification settings are applied first and then its
            // interceptor gets the item; a false result means it was not handled, so the
            // controller posts it. Without a handler the controller posts it directly.
            if (smartNotificationHolder != null) {
                SilentNotificationHelper.applySilentNotification(
                        COMLibApp.getContext(), notificationItem, smartNotificationHolder);
                if (!smartNotificationHolder.interceptor.handleNotification(notificationItem, validator)) {
                    AppNotificationManager.getController().createNotification(notificationItem, validator);
                }
            } else {
                AppNotificationManager.getController().createNotification(notificationItem, validator);
            }
        }
        return Unit.INSTANCE;
    }
}
