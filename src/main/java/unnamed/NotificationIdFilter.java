package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IGetTypeNotificationsCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Removes from chat notifications the messages whose history ids are in a given set, then refreshes or dismisses
 * the notifications that changed.
 */
public final class NotificationIdFilter implements IGetTypeNotificationsCallback {

    /**
     * HistoryId entries to exclude as notifications
     */
    public final Set<HistoryID> blockedIds;

    /**
     * Creates an instance of {@link NotificationIdFilter}
     *
     * @param blockedIds history ids of the messages to remove
     */
    public NotificationIdFilter(final HashSet<HistoryID> blockedIds) {
        // The set is stored as passed, not copied, so later changes to it by the caller affect
        // filtering.
        this.blockedIds = blockedIds;
    }

    @Override
    public final void onNotifications(final List data) {
        // A null or empty list leaves every notification as it is.
        if (ListUtils2.isNullOrEmpty(data)) {
            return;
        }

        // The label marks the loop over notifications.
        notifications:
        for (final SimpleNotification notification : (List<SimpleNotification>) data) {
            if (notification instanceof BaseChatNotification) {
                final BaseChatNotification notificationData = (BaseChatNotification) notification;

                boolean updated = false;
                // The loop runs backwards so that removing index i does not shift the messages
                // still to be checked.
                for (int i = notificationData.messages.size() - 1; i >= 0; i--) {
                    final NotificationMessage message = notificationData.messages.get(i);
                    // A message from the local user leaves the rest of this notification untouched
                    final URI myUri = AppUtils.getMyUri();
                    if (myUri != null && myUri.toString(1).equals(message.getSenderConvClean())) {
                        break;
                    }
                    final HistoryID messageHistoryId = message.getHistoryId();
                    if (messageHistoryId != null && blockedIds.contains(messageHistoryId)) {
                        notificationData.messages.remove(i);
                        updated = true;
                    }
                }

                if (updated) {
                    // Only notifications that lost a message are touched. One left with no
                    // messages is dismissed instead of refreshed.
                    if (notificationData.messages.size() > 0) {
                        notificationData.notifyNotificationChanged();
                    } else {
                        notificationData.dismissNotification();
                    }
                }

            }
        }
    }
}
