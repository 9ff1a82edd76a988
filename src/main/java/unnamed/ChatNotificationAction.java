package unnamed;

import android.content.Context;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.notifications.ChatNotificationUtils;
import com.lanretix.android.cmail.notifications.AppNotificationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Called with the notification policy's decision for a one-to-one chat message; unless the
 * decision is DONT_SHOW it shows the message notification, as GroupChatNotifier does for group
 * chat messages.
 */
public final class ChatNotificationAction implements Function1<NotificationPolicy.Decision, Unit> {

    public final ChatMessage message;

    public final NotificationHandler notifier;

    public ChatNotificationAction(ChatMessage message, NotificationHandler notifier) {
        this.message = message;
        this.notifier = notifier;
    }

    @Override
    public Unit invoke(NotificationPolicy.Decision decision) {
        if (decision == NotificationPolicy.Decision.DONT_SHOW) {
            return Unit.INSTANCE;
        }
        // Only the FORCE_UPDATE decision updates an existing notification.
        boolean forceUpdate = decision == NotificationPolicy.Decision.FORCE_UPDATE;
        UiLog.debug("ChatManager", "showChatMessageNotification", DebugStrings.chatMessageToString(message));
        Context context = COMLibApp.getContext();
        URI peer = message.getPeer();
        // The id comes from the peer, so a new message replaces the peer's previous notification.
        ChatMessageHistoryItem notification = new ChatMessageHistoryItem(5, NotificationUtils.getUriHash(peer), message);
        notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
        notification.setTicker(context.getString(R.string.notification_ticker_joyn_chat_new_message, ChatUtils.getDisplayName(peer, 0)));
        notification.setText(message.getContent());
        notification.contentIntent = NotificationUtils.getChatIntent(peer);
        notification.sound = NotificationUtils.getNotificationSoundType();
        notification.setDisplayDelay(JunkDialogFactory.getDisplayDelay());
        ChatNotificationUtils.setupNotificationActions(notification);
        // A notifier applies the silent settings and may take the notification over; then it is
        // not shown here.
        NotificationHandler notifier = this.notifier;
        if (notifier != null) {
            SilentNotificationHelper.applySilentNotification(context, notification, notifier);
            if (notifier.interceptor.handleNotification(notification, new ChatNotificationValidator(notification, peer))) {
                return Unit.INSTANCE;
            }
        }
        AppNotificationManager.createCallNotification(notification, peer, forceUpdate);
        return Unit.INSTANCE;
    }
}
