package com.calmetra.libs.notifications.callbacks;

import androidx.annotation.Nullable;

import com.calmetra.libs.notifications.SimpleNotification;

/**
 * Interface to validate a notification.
 */
public interface IValidator {
    /**
     * Check the notification validity.
     *
     * @param notification to validate
     * @return true if it is safe to show.
     */
    boolean isValid(@Nullable SimpleNotification notification);
}
