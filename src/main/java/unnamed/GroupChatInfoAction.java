package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the notification of a group chat the user was invited to, once the request is confirmed.
 */
public final class GroupChatInfoAction implements Function1<Boolean, Unit> {

    public final GroupChatData groupChatData;

    public final NotificationHandler notificationHolder;

    public GroupChatInfoAction(GroupChatData groupChatData, NotificationHandler notificationHolder) {
        this.groupChatData = groupChatData;
        this.notificationHolder = notificationHolder;
    }

    @Override
    public final Unit invoke(Boolean value) {
        // Any answer other than true does nothing and returns Unit.
        Boolean confirmed = value;
        if (confirmed) {
            URI groupChatUri = groupChatData.uri;
            UiLog.debug("ChatManager", "showGroupChatInvitationNotification", "gcUri=" + groupChatUri);
            String text = COMLibApp.getContext().getString(R.string.group_chat_notification_invited_message);
            // The notification id comes from a hash of the group URI, as for its messages.
            GroupChatNotification notification = new GroupChatNotification(NotificationUtils.getUriHash(groupChatUri), groupChatData);
            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
            notification.setTicker(text);
            notification.setText(text);
            notification.contentIntent = NotificationUtils.getInCallIntent(groupChatData);
            notification.sound = NotificationUtils.getNotificationSoundType();
            TimestampNotificationValidator validator = new TimestampNotificationValidator(notification);
            NotificationHandler smartNotificationHolder = this.notificationHolder;
            // When a holder is given, its interceptor may handle the notification itself;
            // otherwise the controller creates it.
            if (smartNotificationHolder != null) {
                SilentNotificationHelper.applySilentNotification(
                        COMLibApp.getContext(), notification, smartNotificationHolder);
                if (!smartNotificationHolder.interceptor.handleNotification(notification, validator)) {
                    AppNotificationManager.getController().createNotification(notification, validator);
                }
            } else {
                AppNotificationManager.getController().createNotification(notification, validator);
            }
        }
        return Unit.INSTANCE;
    }
}
