package com.calmetra.libs.notifications.callbacks;

import androidx.annotation.NonNull;

import com.calmetra.libs.notifications.NotificationToRestore;

import java.util.List;

/**
 * A callback class to notify when {@linkplain NotificationToRestore notifications} to restore are found.
 */
public interface INotificationsRestoreCallback {

    /**
     * @param notificationsToRestore list of {@link NotificationToRestore}
     * @param callback               callback class to obtain the list callback data.
     */
    void onNotificationToRestore(@NonNull List<NotificationToRestore> notificationsToRestore, @NonNull INotificationsRestoredCallback callback);

}
