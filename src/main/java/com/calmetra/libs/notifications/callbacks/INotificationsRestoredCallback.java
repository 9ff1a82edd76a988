package com.calmetra.libs.notifications.callbacks;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.calmetra.libs.notifications.SimpleNotification;

import java.util.List;

/**
 * A callback that receives the restored notifications.
 */
public interface INotificationsRestoredCallback {

    /**
     * @param notificationsRestored : Each restored {@link SimpleNotification notification}
     *                              paired with an implementation of {@link IValidator validator}.
     */
    void onNotificationsRestored(@NonNull List<Pair<SimpleNotification, IValidator>> notificationsRestored);
}
