package com.calmetra.libs.notifications;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Handler interface used to pass information to the library about available notification types.
 */
public interface INotificationsHandler {

    /**
     * Used to query for a given type of notification.
     *
     * @param notification the notification to be queried
     *
     * @return true if this consumer can handle the notification, false otherwise
     */
    boolean canHandle(SimpleNotification notification);

    /**
     * Called to build the system notification for a single notification.
     *
     * @param notification the notification that should be created
     * @param old the existing notification that will be overwritten
     *
     * @return the builder of the system notification that will be shown
     */
    NotificationCompat.Builder getNotification(SimpleNotification notification,
                                               SimpleNotification old);

    /**
     * Called by the library to create a clustered notification for several notifications.
     *
     * @param notifications the notifications for that cluster.
     * @param old the existing notification that will be overwritten
     * @param notificationToAdd the notification that will be added
     *
     * @return the builder of the system notification that will be shown
     */
    NotificationCompat.Builder getClusteredNotification(List<SimpleNotification> notifications,
                                                        SimpleNotification old,
                                                        SimpleNotification notificationToAdd);
}
